/*
 * Builds and filters a per-device map from DeviceEntity to ApSsidsBuilder, copies SSID
 * configurations into new objects, and checks whether SSIDs still need ACL rules. The public
 * classify methods all append SSIDs through initSsids4Device. This fills the caller's
 * deviceToSsids map, whose entries filterSSIDDevice, filterMessage and the deploy and ACL calls
 * then read or trim. Site-template lookup turns a device into the set of object IDs its
 * configuration can come from. Deployment, center AP parsing, ACL rule generation and change
 * messages are handed to ConfigUtil, CenterApUtil, AclUtil and SsidChangeUtil unchanged.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apssid.util.SsidChangeUtil;
import com.huawei.ap.apssid.util.config.CenterApUtil;
import com.huawei.ap.apssid.util.config.ConfigUtil;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.DeviceConfigException;
import com.huawei.campus.cfgframework.sitetemplate.SiteTemplateSpi;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.spi.tag.ITagApi;
import com.huawei.campus.profile.config.model.ApSsidConfigChangeMsg;
import com.huawei.campus.sitetemplate.client.model.SiteTemp;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl.IpsecAcls;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.PolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.Acl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.AppPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Wmm;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.WmmBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalRateLimitBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.wmm.EdcaClient;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content.ApTag;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * SSID以及安全相关工具类，包含acl模板，pr等
 *
 */
public final class SsidSecUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SsidSecUtil.class);

    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private SsidSecUtil() {

    }

    /**
     *
     * 查询站点对应的AP站点模板ID
     *
     * @param tenantId 租户ID
     * @param siteId 站点ID
     * @return String 站点模板ID
     */
    public static String getSiteTempIdBySiteId(String tenantId, String siteId) {
        SiteTemp siteTemplate = null;
        String result = null;

        try {
            // SiteTemplateSpi takes the site ID first and the tenant ID second, the reverse order
            // of this method's parameters.
            siteTemplate = SiteTemplateSpi.getSiteTempBySiteId(siteId, tenantId);
            if (null == siteTemplate) {
                LOGGER.info("[getSiteTempBySiteId]no data.");
                return result;
            }
        } catch (BaseException exception) {
            LOGGER.error("[getDeviceIdsBySiteTempId]get data has a BusinessException {}.", exception);
            // A lookup failure is swallowed and turned into null, so callers cannot tell "no
            // template" apart from "lookup failed".
            return null;
        }

        result = siteTemplate.getId();

        return result;
    }

    /**
     *
     * 根据tag获取设备列表
     *
     * @param apTagList tag列表
     * @return List<DeviceEntity>
     * @throws ValidatorException
     *
     *             <pre>
     *         如果数据为空，或者数据不合法，则抛出异常
     *             </pre>
     * @throws BusinessException 业务异常
     */
    public static List<DeviceEntity> getDevicesByApTags(List<ApTag> apTagList)
            throws ValidatorException, BusinessException {
        List<DeviceEntity> devicesWithTag = null;
        // Empty or null input returns null rather than an empty list, so callers must null-check
        // the result.
        if (CollectionUtil.isCollectionEmpty(apTagList)) {
            return devicesWithTag;
        }

        // The tag IDs are collected so that one bulk query fetches the devices for all tags;
        // exceptions from ITagApi propagate to the caller.
        List<String> idStrList = new ArrayList<>();
        for (ApTag apTag : apTagList) {
            idStrList.add(apTag.getId());
        }

        LOGGER.info("Get devices by apTag ids");

        devicesWithTag = ITagApi.getInstance().getDevicesByIds(idStrList).getData();
        return devicesWithTag;
    }

    /**
     * Appends the SSID only to devices that appear both in devices and in devicesWithTag, matched
     * by ID; for example devices [d1, d2] and tagged [d2, d3] give the SSID to d2 only.
     */
    public static void classifyDevicesWithTag(List<DeviceEntity> devices, List<DeviceEntity> devicesWithTag,
        Ssid ssid, Map<DeviceEntity, ApSsidsBuilder> deviceToSsids, ApSsids ssids) {
        if (CollectionUtil.isCollectionEmpty(devices)) {
            LOGGER.info("{} has no device can be configed", ssid.getName());
            return;
        }
        if (CollectionUtil.isCollectionEmpty(devicesWithTag)) {
            return;
        }

        // Indexing by ID makes the intersection linear; if two entries share an ID, the later one
        // wins.
        Map<String, DeviceEntity> deviceMap = new HashMap<>();
        for (DeviceEntity device : devices) {
            deviceMap.put(device.getId(), device);
        }

        LOGGER.info("Devices with apTag size: {}", devicesWithTag.size());
        // 如果APTAG集合里面有的设备在当前SSID下，将此条配置独立下发，无需去掉此SSID条目
        for (DeviceEntity device : devicesWithTag) {
            LOGGER.info("Device id with apTag: {}", device.getId());
            // The entity from devices, not the tagged copy, is used as the map key, so it is the
            // same key the other classify paths use for that device.
            DeviceEntity devicesEntity = deviceMap.get(device.getId());
            if (null == devicesEntity) {
                continue;
            }
            initSsids4Device(devicesEntity, ssid, deviceToSsids, ssids);
        }
    }

    /**
     * Collects the object IDs whose configuration applies to the device: its own ID, its device
     * group (used as the site ID) and that site's template ID. For example device d1 in group s1
     * with template t1 gives {d1, s1, t1}, and a device without a group gives {d1}.
     */
    public static Set<String> getDeviceWithSiteAndTempIdSet(DeviceEntity device) {
        LOGGER.info("Enter into getDeviceWithSiteAndTempIdSet： device id is {}", device.getId());
        String deviceGroupId = null;
        HashSet<String> objectIdSet = new HashSet<>();
        objectIdSet.add(device.getId());
        deviceGroupId = device.getDeviceGroupId();
        if (null != deviceGroupId) {
            objectIdSet.add(deviceGroupId);
            String tempId = getSiteTempIdBySiteId(device.getTenantId(), deviceGroupId);
            // The template ID is added only if the lookup returned a non-empty value, since
            // getSiteTempIdBySiteId returns null both on a miss and on error.
            if (StringUtil.isNotEmpty(tempId)) {
                objectIdSet.add(tempId);
            }
        }
        LOGGER.warn("objectIdSet = {}.", objectIdSet);
        return objectIdSet;
    }

    /**
     * Appends the SSID to every device in the list, for devices reached through the site, site
     * template or device relation instead of an AP tag.
     */
    public static void classifyDevices(List<DeviceEntity> devices, Ssid ssid,
        Map<DeviceEntity, ApSsidsBuilder> deviceToSsids, ApSsids ssids) {

        if (CollectionUtil.isCollectionEmpty(devices)) {
            LOGGER.info("{} has no device can be configed", ssid.getName());
            return;
        }
        // 如果APTAG集合里面没有，这通过站点/站点模板/设备自身的关联关系配置的
        for (DeviceEntity device : devices) {
            initSsids4Device(device, ssid, deviceToSsids, ssids);
        }
    }

    /**
     * Appends the SSID to the single device once for each entry in devicesWithTag with the same
     * ID, so a repeated ID appends it more than once.
     */
    public static void classifyDeviceWithTag(DeviceEntity devices, List<DeviceEntity> devicesWithTag, Ssid ssid,
        Map<DeviceEntity, ApSsidsBuilder> deviceToSsids, ApSsids ssids) {

        if (CollectionUtil.isCollectionEmpty(devicesWithTag)) {
            LOGGER.info("devicesWithTag is null");
            return;
        }
        for (DeviceEntity device : devicesWithTag) {
            if (StringUtil.equal(devices.getId(), device.getId())) {
                initSsids4Device(devices, ssid, deviceToSsids, ssids);
            }
        }
    }

    /**
     * Adds the ID of every SSID already in the builder to the caller's set; a builder with a null
     * or empty list leaves the set unchanged.
     */
    public static void initSsidIds(Set<String> ssidIds, ApSsidsBuilder centerSsidsBuilder) {
        List<Ssid> ssidList = centerSsidsBuilder.getSsid();
        if (CollectionUtil.isCollectionEmpty(ssidList)) {
            LOGGER.debug("Ssid is empty.");
            return;
        }
        ssidList.forEach(ssid -> ssidIds.add(ssid.getId()));
    }

    /**
     * Appends the SSID unconditionally, with no tag check.
     */
    public static void classifyDevice(DeviceEntity devices, Ssid ssid,
        Map<DeviceEntity, ApSsidsBuilder> deviceToSsids, ApSsids ssids) {
        LOGGER.debug("classifyDevice start.");
        initSsids4Device(devices, ssid, deviceToSsids, ssids);
    }

    /**
     * Shared by all classify paths. The first time a device is seen, its builder is seeded from
     * the fields of ssids. Later calls reuse that builder, so SSIDs accumulate per device across
     * calls. Lookup depends on DeviceEntity equality.
     */
    private static void initSsids4Device(DeviceEntity devices, Ssid ssid,
        Map<DeviceEntity, ApSsidsBuilder> deviceToSsids, ApSsids ssids) {
        LOGGER.debug("initSsids4Device start.");
        ApSsidsBuilder ssidsBuilder = deviceToSsids.get(devices);
        if (null == ssidsBuilder) {
            ssidsBuilder = new ApSsidsBuilder(ssids);
            deviceToSsids.put(devices, ssidsBuilder);
        }
        // The SSID list may be absent on a freshly seeded builder, so an empty list (initial
        // capacity 16) is set before adding to it.
        if (null == ssidsBuilder.getSsid()) {
            List<Ssid> ssidList = new ArrayList<>(16);
            ssidsBuilder.setSsid(ssidList);
        }
        // Each device receives its own Ssid object built from the given one, rather than the same
        // instance.
        SsidBuilder ssidBuilder = new SsidBuilder(ssid);
        ssidsBuilder.getSsid().add(ssidBuilder.build());
    }

    /**
     * Hands the accumulated per-device SSIDs and message IDs to ConfigUtil for deployment
     * unchanged.
     */
    public static void apSsidConfigDeploy(Map<String, String> messageIdMap,
        Map<DeviceEntity, ApSsidsBuilder> deviceToSsids, String policyIdentify, String adapterParams,
        boolean isReconfig) {
        LOGGER.debug("apSsidConfigDeploy start.");
        ConfigUtil.apSsidConfigDeploy(messageIdMap, deviceToSsids, policyIdentify, adapterParams, isReconfig);
    }

    /**
     * Delegates to CenterApUtil, which fills distriApToCenterAp from the device map.
     */
    public static void parseCenterAndDistriAp(Map<DeviceEntity, ApSsidsBuilder> deviceToSsids,
        Map<DeviceEntity, DeviceEntity> distriApToCenterAp) throws BaseException {
        LOGGER.debug("parseCenterAndDistriAp start.");
        CenterApUtil.parseCenterAndDistriAp(deviceToSsids, distriApToCenterAp);
    }

    /**
     * Drops devices whose builder ended up with a null or empty SSID list, so later steps see only
     * devices with something to configure.
     */
    public static void filterSSIDDevice(Map<DeviceEntity, ApSsidsBuilder> deviceToSsids) {
        // The keys are copied into a separate set first, because removing from the map while
        // iterating its own key set would throw ConcurrentModificationException.
        Set<DeviceEntity> devices = new HashSet<>();
        devices.addAll(deviceToSsids.keySet());
        for (DeviceEntity device : devices) {
            ApSsidsBuilder ssidsBuilder = deviceToSsids.get(device);
            List<Ssid> ssidList = ssidsBuilder.getSsid();
            if (CollectionUtil.isCollectionEmpty(ssidList)) {
                deviceToSsids.remove(device);
            }
        }
    }

    /**
     * Pass-through to AclUtil, which reads devCfgMap and the ACL template map to work out each
     * device's SSIDs.
     */
    public static void calcDeviceSSID(Map<String, DataObject> devCfgMap, List<DeviceEntity> allDevices,
        Map<DeviceEntity, ApSsidsBuilder> deviceToSsids, Map<String, List<ProfileRelEntity>> aclTemplateMap)
        throws DeviceConfigException {
        LOGGER.debug("calcDeviceSSID start.");
        AclUtil.calcDeviceSSID(devCfgMap, allDevices, deviceToSsids, aclTemplateMap);
    }

    /**
     * Pass-through to AclUtil with the same device map and ACL template map.
     */
    public static void checkDelAclUsing(Map<DeviceEntity, ApSsidsBuilder> deviceToSsids,
        Map<String, List<ProfileRelEntity>> aclTemplateMap) {
        LOGGER.debug("checkDelAclUsing start.");
        AclUtil.checkDelAclUsing(deviceToSsids, aclTemplateMap);
    }

    /**
     * Removes from removedDevicesWithTag, in place, every device whose ID is still in
     * deviceIdsWithTag. For example IDs [a, b] and removed [a, c] leave [c]. If either list is
     * empty, nothing changes.
     */
    public static void filterRemovedDeviceSWithTag(List<String> deviceIdsWithTag,
        List<DeviceEntity> removedDevicesWithTag) {
        if (CollectionUtil.isCollectionEmpty(deviceIdsWithTag)) {
            LOGGER.debug("deviceIdsWithTag List is empty.");
            return;
        }
        if (CollectionUtil.isCollectionEmpty(removedDevicesWithTag)) {
            return;
        }
        Iterator<DeviceEntity> iterator = removedDevicesWithTag.iterator();
        while (iterator.hasNext()) {
            // contains on a List is a linear scan, so the cost grows with the product of both list
            // sizes.
            if (deviceIdsWithTag.contains(iterator.next().getId())) {
                iterator.remove();
            }
        }
    }

    /**
     * Never returns null; an empty or null input yields an empty list, which
     * filterRemovedDeviceSWithTag treats as "nothing to filter".
     */
    public static List<String> getdeviceIdsWithTag(List<DeviceEntity> curDevicesWithTag) {
        List<String> deviceIdsWithTag = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(curDevicesWithTag)) {
            for (DeviceEntity deviceEntityApi : curDevicesWithTag) {
                deviceIdsWithTag.add(deviceEntityApi.getId());
            }
        }
        return deviceIdsWithTag;
    }

    /**
     * Returns a new map holding old message IDs only for devices still present in deviceToSsids.
     * For example old {d1: m1, d2: m2} with devices {d1, d3} gives {d1: m1, d3: null}. Calling it
     * after filterSSIDDevice therefore keeps only devices that will be deployed.
     */
    public static Map<String, String> filterMessage(Map<String, String> oldMessageIdMap,
        Map<DeviceEntity, ApSsidsBuilder> deviceToSsids) {
        Map<String, String> messageIdMap = new HashMap<>();
        Set<DeviceEntity> devices = new HashSet<>();
        devices.addAll(deviceToSsids.keySet());
        for (DeviceEntity device : devices) {
            String deviceId = device.getId();
            String messageId = oldMessageIdMap.get(deviceId);
            messageIdMap.put(deviceId, messageId);
        }
        return messageIdMap;
    }

    /**
     * The device's tenant is looked up by ID before ConfigUtil recalculates the delete information
     * for the object.
     */
    public static DataObject reCalcDeleteInfos(String deviceId, String objectId, DataObject changeConfig) {
        LOGGER.debug("reCalcDeleteInfos start.");
        String tenantId = null;
        try {
            tenantId = IDeviceApi.getInstance().getDeviceById(deviceId).getData().getTenantId();
        }
        catch (BusinessException e) {
            // On a BusinessException the error is only logged, and ConfigUtil is still called with
            // a null tenant ID.
            LOGGER.error("getDeviceById occurs error.");
        }

        return ConfigUtil.reCalcDeleteInfos(tenantId, objectId, changeConfig);
    }

    /**
     * Only a null ssid yields null; a present ssid must carry an SSID policy and a Policy, or the
     * call chain throws NullPointerException. The three getters below follow the same rule.
     */
    public static String getDelIpsecAclTemplateId(Ssid ssid) {
        if (null == ssid) {
            return null;
        }
        return ssid.getSsidPolicy().getPolicy().getDelIpsecAclId();
    }

    public static String getDelAclTemplateId(Ssid ssid) {
        if (null == ssid) {
            return null;
        }
        return ssid.getSsidPolicy().getPolicy().getDelAclId();
    }

    public static String getIpsecAclTemplateId(Ssid ssid) {
        if (null == ssid) {
            return null;
        }
        return ssid.getSsidPolicy().getPolicy().getIpsecAclId();
    }

    public static String getAclTemplateId(Ssid ssid) {
        if (null == ssid) {
            return null;
        }
        return ssid.getSsidPolicy().getPolicy().getAclId();
    }

    /**
     * Returns true as soon as any SSID names an ACL or IPsec ACL template while carrying no rules
     * of that kind; it returns false when every SSID already has its rules or names no template.
     */
    public static boolean judgeAcl(ApSsids apssids) {
        for (Ssid ssid : apssids.getSsid()) {
            String aclTemplateId = SsidSecUtil.getAclTemplateId(ssid);
            String ipsecAclTemplateId = SsidSecUtil.getIpsecAclTemplateId(ssid);
            LOGGER.info("aclTemplateId is {},ipsecAclTemplateId is {}.", aclTemplateId, ipsecAclTemplateId);
            // The template getters above already return null for a null SSID, so this check only
            // keeps the judge methods from dereferencing it.
            if (null != ssid) {
                if (judgeAclTemplateId(aclTemplateId, ssid) || judgeIpsecAclTemplateId(ipsecAclTemplateId, ssid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when a template ID is set and the ACL list is null or empty. For example ID "x"
     * with no ACLs gives true, ID "x" with one ACL gives false, and an empty ID gives false.
     */
    public static boolean judgeAclTemplateId(String aclTemplateId, Ssid ssid) {
        return !StringUtil.isStringEmpty(aclTemplateId)
            && CollectionUtil.isCollectionEmpty(ssid.getSsidPolicy().getPolicy().getAcl());
    }

    /**
     * Same test as judgeAclTemplateId, applied to the IPsec ACL template ID and the IPsec ACL
     * list.
     */
    public static boolean judgeIpsecAclTemplateId(String ipsecAclTemplateId, Ssid ssid) {
        return !StringUtil.isStringEmpty(ipsecAclTemplateId)
            && CollectionUtil.isCollectionEmpty(ssid.getSsidPolicy().getPolicy().getIpsecAcls());
    }

    /**
     * Builds a new ApSsids whose SSIDs are each rebuilt by copySsid. Besides the SSID list, only
     * the operation and the portal, PPSK, WeChat, HTTPS-redirect and HTTP flags are carried over.
     * The source must have a non-null SSID list.
     */
    public static ApSsids copyChangeConfig(ApSsids changeConfig) {
        LOGGER.debug("copyChangeConfig start.");
        ApSsidsBuilder builder = new ApSsidsBuilder();
        List<Ssid> ssidList = new ArrayList<>();
        for (Ssid ssid : changeConfig.getSsid()) {
            ssidList.add(SsidSecUtil.copySsid(ssid));
        }
        builder.setSsid(ssidList);
        builder.setOperation(changeConfig.getOperation());
        builder.setDeleteTpzPortal(changeConfig.isDeleteTpzPortal());
        builder.setDeleteGlobalPortal(changeConfig.isDeleteGlobalPortal());
        builder.setPpskGlobal(changeConfig.isPpskGlobal());
        builder.setGlobalWeChatEnable(changeConfig.isGlobalWeChatEnable());
        builder.setGlobalHttpsRedirectEnable(changeConfig.isGlobalHttpsRedirectEnable());
        builder.setHttpEnable(changeConfig.isHttpEnable());
        return builder.build();
    }

    /**
     * Copies in two stages on one builder: copySsidBefore sets the basic, security and media
     * fields, then the second overload sets WMM and the remaining radio and forwarding settings.
     */
    private static Ssid copySsid(Ssid ssid) {
        LOGGER.debug("copySsid start.");
        SsidBuilder builder = new SsidBuilder();
        SsidSecUtil.copySsidBefore(ssid, builder);
        SsidSecUtil.copySsid(ssid, builder);
        return builder.build();
    }

    private static void copySsid(Ssid ssid, SsidBuilder builder) {
        LOGGER.debug("copySsid start.");
        if (null != ssid.getBlackAndWhite()) {
            builder.setBlackAndWhite(ssid.getBlackAndWhite());
        }

        // A missing Wmm, or one without EDCA clients, becomes an empty list; only the EDCA client
        // list is put into the rebuilt Wmm.
        List<EdcaClient> edcaClientList = Optional.ofNullable(ssid.getWmm()).map(Wmm::getEdcaClient).orElseGet(
            ArrayList::new);
        builder.setWmm(new WmmBuilder().setEdcaClient(edcaClientList).build());
        builder.setActiveDullClient(ssid.isActiveDullClient());
        builder.setSuExtendedRangeSwitch(ssid.isSuExtendedRangeSwitch());
        builder.setMuRtsSwitch(ssid.isMuRtsSwitch());
        builder.setMuRtsThreshold(ssid.getMuRtsThreshold());
        // 高级配置，作为整体构建，因此不再构建bulider对象，保持原有
        SoftgreUtil.copySsidForward(ssid, builder);
    }

    /**
     * Copies basic, security, media, service and advanced fields one by one; nested values other
     * than the SSID policy are passed through by reference, not rebuilt.
     */
    private static void copySsidBefore(Ssid ssid, SsidBuilder builder) {
        builder.setId(ssid.getId());
        builder.setModifyTime(ssid.getModifyTime());
        builder.setName(ssid.getName());
        builder.setEnabled(ssid.isEnabled());
        builder.setApTag(ssid.getApTag());
        builder.setConnectionMode(ssid.getConnectionMode());
        builder.setVlanId(ssid.getVlanId());
        builder.setHided(ssid.isHided());
        builder.setRelativeRadio(ssid.getRelativeRadio());
        builder.setFrequencyNavigation(ssid.isFrequencyNavigation());
        builder.setAutoOffTrackLink(ssid.isAutoOffTrackLink());
        builder.setGameSpeedUp(ssid.isGameSpeedUp());
        builder.setArpCheckEnable(ssid.isArpCheckEnable());
        builder.setIpCheckEnable(ssid.isIpCheckEnable());
        builder.setMdnsSnooping(ssid.isMdnsSnooping());
        builder.setDnsSnooping(ssid.isDnsSnooping());
        builder.setForbiddenOldTerminal(ssid.isForbiddenOldTerminal());
        builder.setReachMaxSta(ssid.getReachMaxSta());
        builder.setMaxUserNumber(ssid.getMaxUserNumber());
        builder.setUserSeparation(ssid.isUserSeparation());
        builder.setSeparationOption(ssid.getSeparationOption());
        builder.setMuMimo(ssid.isMuMimo());
        builder.setAssociationTimeout(ssid.getAssociationTimeout());
        builder.setBcmcDenyAll(ssid.isBcmcDenyAll());
        builder.setBonjourTransparent(ssid.isBonjourTransparent());
        builder.setPowerSave(ssid.isPowerSave());
        builder.setWmmScene(ssid.getWmmScene());
        builder.setInsertOption82Enable(ssid.isInsertOption82Enable());
        builder.setOption82(ssid.getOption82());
        builder.setAuth(ssid.getAuth());
        builder.setWid(ssid.getWid());
        builder.setWepKeyId(ssid.getWepKeyId());
        builder.setOrder(ssid.getOrder());
        builder.setVlanEntrys(ssid.getVlanEntrys());
        builder.setFrameEncrypt(ssid.getFrameEncrypt());
        builder.setOperation(ssid.getOperation());
        builder.setVpn(ssid.getVpn());
        builder.setTimingCutoff(ssid.getTimingCutoff());

        // The SSID policy is rebuilt rather than shared, so the source SSID must have one, along
        // with its Policy.
        SsidPolicy ssidPolicy = SsidSecUtil.copySsidPolicy(ssid.getSsidPolicy());

        // 安全配置
        builder.setSsidPolicy(ssidPolicy);
        // 媒体接入
        builder.setBeaconRate(ssid.getBeaconRate());
        builder.setSeaConfiguration(ssid.getSeaConfiguration());

        // 业务优化
        builder.setServiceGuarantee(ssid.getServiceGuarantee());
        // 高级配置
        builder.setDot11r(ssid.getDot11r());
        builder.setIgmpSnooping(ssid.isIgmpSnooping());
        builder.setMuticastTurnUni(ssid.getMuticastTurnUni());
    }

    /**
     * The terminal rate limit is rebuilt through its own builder and the Policy through
     * copyPolicy; the other policy fields are set directly from the source.
     */
    private static SsidPolicy copySsidPolicy(SsidPolicy ssidPolicy) {
        LOGGER.debug("copySsidPolicy start.");
        SsidPolicyBuilder builder = new SsidPolicyBuilder();
        builder.setSsidRateLimit(ssidPolicy.getSsidRateLimit());
        builder.setTerminalRateLimit(new TerminalRateLimitBuilder(ssidPolicy.getTerminalRateLimit()).build());
        builder.setTerminalDynamicRateLimit(ssidPolicy.getTerminalDynamicRateLimit());
        builder.setEnableIpv6(ssidPolicy.isEnableIpv6());
        builder.setDeleteIpv6(ssidPolicy.isDeleteIpv6());
        builder.setTrafficStatistics(ssidPolicy.isTrafficStatistics());

        Policy policy = SsidSecUtil.copyPolicy(ssidPolicy.getPolicy());

        builder.setPolicy(policy);
        return builder.build();
    }

    /**
     * Builds a new Policy with fresh ACL, IPsec ACL and app policy lists. The list elements are
     * the same objects, but adding to or removing from the copy's lists does not touch the source.
     */
    private static Policy copyPolicy(Policy policy) {
        LOGGER.debug("copyPolicy start.");
        PolicyBuilder builder = new PolicyBuilder();

        builder.setDelAclId(policy.getDelAclId());
        builder.setAclId(policy.getAclId());
        builder.setAclName(policy.getAclName());
        builder.setAclNumber(policy.getAclNumber());
        builder.setDelAclName(policy.getDelAclName());
        builder.setDelAclNumber(policy.getDelAclNumber());
        builder.setUrlFilter(policy.getUrlFilter());

        List<Acl> newAclList = new ArrayList<>();

        // A null source list becomes an empty one, which the judge methods treat the same as null.
        if (!CollectionUtil.isCollectionEmpty(policy.getAcl())) {
            for (Acl acl : policy.getAcl()) {
                newAclList.add(acl);
            }
        }
        builder.setAcl(newAclList);

        builder.setDelIpsecAclId(policy.getDelIpsecAclId());
        builder.setIpsecAclId(policy.getIpsecAclId());
        builder.setIpsecAclName(policy.getIpsecAclName());
        builder.setIpsecAclNumber(policy.getIpsecAclNumber());
        builder.setDelIpsecAclName(policy.getDelIpsecAclName());
        builder.setDelIpsecAclNumber(policy.getDelIpsecAclNumber());

        List<IpsecAcls> ipsecAclList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(policy.getIpsecAcls())) {
            for (IpsecAcls acl : policy.getIpsecAcls()) {
                ipsecAclList.add(acl);
            }
        }

        builder.setIpsecAcls(ipsecAclList);

        List<AppPolicy> appPolicys = new ArrayList<>();

        if (!CollectionUtil.isCollectionEmpty(policy.getAppPolicy())) {
            for (AppPolicy appPolicy : policy.getAppPolicy()) {
                appPolicys.add(appPolicy);
            }
        }
        builder.setAppPolicy(appPolicys);
        builder.setTcpAdjustMss(policy.getTcpAdjustMss());
        Policy buildPolocy = builder.build();
        // The built policy passes through CommonEncodeForLog before it is written to the log.
        LOGGER.info("acl and ipsec acl policy is {}.", CommonEncodeForLog.commonEncodeForLog(buildPolocy));
        return buildPolocy;
    }

    /**
     * Delegates to AclUtil, using the ACL template map to work out the ACL and IPsec ACL rules for
     * the device's SSIDs.
     */
    public static void genAclIpsecAclRule(Map<String, List<ProfileRelEntity>> aclTemplateMap, ApSsids devApssids)
        throws BaseException, DataAccessException, ValidatorException {
        AclUtil.genAclIpsecAclRule(aclTemplateMap, devApssids);
    }

    /**
     * Delegates to AclUtil to record the SSID's removed ACL templates in the template map.
     */
    public static void genDelAclTemplate(Map<String, List<ProfileRelEntity>> aclTemplateMap, Ssid ssid)
        throws BusinessException {
        AclUtil.genDelAclTemplate(aclTemplateMap, ssid);
    }

    /**
     * Delegates to SsidChangeUtil with the new and old templates so it can send the SSID change
     * message for the object and site.
     */
    public static void sendTempSsidChangeDmq(String tenantId, ConfigTemplate newTemp, ConfigTemplate oldTemp,
        String objectId, String siteId) throws BaseException {
        SsidChangeUtil.sendTempSsidChangeDmq(tenantId, newTemp, oldTemp, objectId, siteId);
    }

    /**
     * Delegates to SsidChangeUtil, which fills the change-message builder from the template; isOld
     * says whether the template is the old side of the change.
     */
    public static void convertTemp2ApSsidChange(ConfigTemplate temp,
        ApSsidConfigChangeMsg.ApSsidConfigChangeInfo.Builder apSsidChange, boolean isOld) {
        SsidChangeUtil.convertTemp2ApSsidChange(temp, apSsidChange, isOld);
    }

}

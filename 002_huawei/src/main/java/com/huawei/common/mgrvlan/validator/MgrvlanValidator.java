/*
 * Validates a management VLAN request against the device service, the site's stored templates and
 * profile relations before the request is applied. validatorCommon is the main path: it resolves
 * every listed device, requires them all to share one device group and one type, and writes each
 * device's name, ESN and type back into the request. It then checks the wireless, PnP and
 * management VLAN values, any clash with the site DHCP VLAN, and rules that depend on the device
 * type. validate4OpenConfig and deleteConfigIdsValidate reject a change or a deletion when a
 * profile relation records a wire or wireless VLAN reference. Every failure is raised as a
 * ValidatorException that carries a message code and its arguments.
 */
package com.huawei.common.mgrvlan.validator;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.mgrvlan.MgrvlanCommonUtil;
import com.huawei.common.mgrvlan.model.MgrvlanConfig;
import com.huawei.common.mgrvlan.model.MgrvlanDeviceInfo;
import com.huawei.common.mgrvlan.model.MgrvlanGetConfig;
import com.huawei.common.util.ValidateApIpUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.lsw.lswstp.model.OConfigReferenceVlans;
import com.huawei.lsw.util.LswConfigUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.ApdhcpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * mgrvlan validate
 *
 */
public final class MgrvlanValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrvlanValidator.class);

    private static final int PARAMS_NUMBER = 2;

    /**
     * Compared against the request's IP address mode; only this value makes an AP request go
     * through address and mask validation.
     */
    private static final String IP_MODE_STATIC = "Static";

    /**
     * Written into an AP request that gives no IP address mode, before the IP checks run.
     */
    private static final String IP_MODE_DYNAMIC = "Dynamic";

    /**
     * Largest page size that validatorMgrvlanDeviceInfo accepts: 100 passes and 101 is rejected.
     */
    private static final int MAX_PAGE_SIZE = 100;

    /**
     * The one shared instance; the class holds no mutable fields, so callers can share it.
     */
    private static final MgrvlanValidator MGRVLANVALIDATORINSTANCE =new MgrvlanValidator();

    private MgrvlanValidator() {
    }

    public static MgrvlanValidator getInstance() {
        return MGRVLANVALIDATORINSTANCE;
    }

    /**
     * validatorCommon
     * @param body
     * @throws BaseException
     */
    public void validatorCommon(MgrvlanConfig body, ConfigObject configObject) throws BaseException {
        if (null == body) {
            LOGGER.error("Input device mgrvlan config is null");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019", new String[] { "mgrvlan input" });
        }
        // This must run first: it fills each entry's device type from the device service, and the
        // type check on the next line reads those filled values. It also returns the group id used
        // as siteId.
        String siteId = validatorDeviceInfo(body);
        String deviceType = validatorDeviceTypeSame(body.getDeviceInfoList());
        // The wireless VLAN rules depend on the device type found above, so this cannot run before
        // the type check.
        validatorSendWirelessVlanId(deviceType, body.getPnpStartVlan(), body.getSendWirelessVlanId());
        MgrvlanPnpValidator.validatorPnpStartVlan(body, deviceType, configObject, body.getDeviceInfoList(), siteId);
        validatorMgrVlanId(body, deviceType);
        // Rejects a management VLAN that equals the LAN VLAN of the site's DHCP template.
        validatorVlan(body, configObject, siteId);
        // Switches get the advanced IP checks plus the Eth-Trunk uplink check; other types fall
        // through to the AP branch or get no type-specific checks.
        if (StringUtil.equal(deviceType, "LSW")) {
            MgrvlanIpValidator.getInstance().validateAdvIp(body);
            checkAutoAddPort(body);
        } else if (StringUtil.equal(deviceType, "AP")) {
            // The default is written back into the request, so validateAdvIp and later steps see
            // Dynamic rather than null.
            if (null == body.getGetIpAddressMode()) {
                body.setGetIpAddressMode(IP_MODE_DYNAMIC);
            }
            MgrvlanIpValidator.getInstance().validateAdvIp(body);
            // Only a static address needs its IP and mask checked; dynamic mode skips that.
            if (StringUtil.equal(IP_MODE_STATIC, body.getGetIpAddressMode())) {
                ValidateApIpUtil.validateIpAndMask(body.getIpAddress(), body.getMask());
            }
            MgrvlanIpValidator.getInstance().checkDNS(body);
        }

    }

    /**
     * Resolves the request's device ids through the device service and enriches each entry from
     * the result. Returns the single device group id that all the devices share.
     */
    private String validatorDeviceInfo(MgrvlanConfig body) throws BaseException {
        List<MgrvlanDeviceInfo> mgrvlanDeviceConfigList = body.getDeviceInfoList();
        if (CollectionUtil.isCollectionEmpty(mgrvlanDeviceConfigList)) {
            LOGGER.error("mgrvlan config is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] { "mgrvlan" });
        }
        List<String> devIds = mgrvlanDeviceConfigList.stream().map(MgrvlanDeviceInfo::getDeviceId)
            .collect(Collectors.toList());
        List<DeviceEntity> deviceEntities = IDeviceApi.getInstance().getDeviceByIds(devIds).getData();
        // Each requested id must come back as a device. For example, three ids that return only
        // two entities are rejected as an invalid deviceId.
        if (devIds.size() != deviceEntities.size()) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019", new String[] { "deviceId" });
        }
        // 判定是否有同组设备
        Set<String> siteIdSet = new HashSet<>();
        Map<String, DeviceEntity> devId2Entity = new HashMap<>();
        for (DeviceEntity entity: deviceEntities) {
            siteIdSet.add(entity.getDeviceGroupId());
            devId2Entity.put(entity.getId(), entity);
        }
        // Exactly one distinct group is allowed; devices from two groups give a set of size 2 and
        // are rejected. A null group id counts as one value.
        if (siteIdSet.size() != 1) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019", new String[] { "deviceId" });
        }
        for (MgrvlanDeviceInfo mgrvlanDeviceConfig : mgrvlanDeviceConfigList) {
            String deviceId = mgrvlanDeviceConfig.getDeviceId();
            mgrvlanDeviceConfig.setDeviceId(deviceId.trim());
            // 补全设备信息
            DeviceEntity deviceEntity = devId2Entity.get(deviceId);

            mgrvlanDeviceConfig.setDeviceName(deviceEntity.getName());
            mgrvlanDeviceConfig.setDeviceEsn(deviceEntity.getEsn());
            mgrvlanDeviceConfig.setDeviceType(deviceEntity.getType());
        }
        // All entities share one group id, as checked above, so reading it from the first entity
        // is enough.
        return deviceEntities.get(0).getDeviceGroupId();
    }

    /**
     * openConfig配置校验
     *
     * @param body body
     */
    public void validate4OpenConfig(MgrvlanConfig body) throws BaseException {
        // 取第一个设备查询引用关系
        List<String> devIds = Optional.ofNullable(body.getDeviceInfoList()).orElseGet(ArrayList::new)
            .stream().map(MgrvlanDeviceInfo::getDeviceId).collect(Collectors.toList());
        // Only the first device's profile relations are queried; the other listed devices are not
        // consulted.
        List<ProfileRelEntity> relEntities = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(devIds)) relEntities.addAll(LswConfigUtil.getProfileRelEntities(Collections.singletonList(devIds.get(0)), "mgrvlan"));
        // With no relations, or with no devices at all, there is nothing to compare against, so
        // the request passes.
        if (CollectionUtil.isCollectionEmpty(relEntities)) {
            LOGGER.info("devId:{} not used in openConfig", devIds);
            return;
        }
        // 挑选出引用了wireVlan/wirelessVlan的关系，准备进行对比
        List<OConfigReferenceVlans> oConfigReferenceVlans = relEntities.stream()
            // 全部转化为OConfigReferenceVlans
            .map(profileRel -> GeneralConstants.GSON.fromJson(profileRel.getProfileId(), OConfigReferenceVlans.class))
            // wireVlan或wirelessVlan任何一个不为空即可
            .filter(rel -> rel.getWireVlan() != null || rel.getWirelessVlan() != null)
            .collect(Collectors.toList());

        LOGGER.info("dev:{} referVlan of mgrVlan is {}", devIds, oConfigReferenceVlans);
        // Relations with neither a wire VLAN nor a wireless VLAN were filtered out; if none are
        // left, nothing is constrained.
        if(CollectionUtil.isCollectionEmpty(oConfigReferenceVlans)) {
            return;
        } else {
            // Collectors.toMap throws IllegalStateException if two entries carry the same device
            // id.
            Map<String, String> devId2Name = Optional.ofNullable(body.getDeviceInfoList()).orElseGet(ArrayList::new).stream()
                .collect(Collectors.toMap(MgrvlanDeviceInfo::getDeviceId, MgrvlanDeviceInfo::getDeviceName));
            // 仅校验第一个引用关系
            compareVlan(devIds, oConfigReferenceVlans.get(0).getWireVlan(), body.getPnpStartVlan(), devId2Name);
            // The wireless id is turned into text first; a null id becomes "null", which never
            // matches a referenced VLAN, so a set reference then causes rejection.
            compareVlan(devIds, oConfigReferenceVlans.get(0).getWirelessVlan(), String.valueOf(body.getSendWirelessVlanId()), devId2Name);
        }
    }

    /**
     * A null reference means no constraint. Otherwise the two values are compared as decimal text:
     * a reference of 10 with input "10" passes, while input "20" throws with the first device's
     * name and "10".
     */
    private void compareVlan(List<String> devIds, Integer referVlan, String inputVlan, Map<String, String> devId2Name) throws ValidatorException {
        if (referVlan != null && !StringUtil.equal(inputVlan, String.valueOf(referVlan))) {
            throw new ValidatorException("device.config.stp.vbst.has.been.used.donot.change.0x00f30176", new String[] { devId2Name.get(devIds.get(0)), String.valueOf(referVlan) });
        }
    }

    /**
     * Loads the ApdhcpBusiness template kept at device-group level for the site and tenant; when
     * there is none, the check is skipped. Only the first template returned is inspected.
     */
    private void validatorVlan(MgrvlanConfig body, ConfigObject configObject, String siteId) throws ValidatorException {
        BusinessConfigTemplateService service = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        CommonResult<ConfigTemplate> commonResult = service.getConfigTemplate(siteId, EConfigObjectType.DEVICE_GROUP.getValue(),
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.ApdhcpBusiness", configObject.getTenantId());
        if (CollectionUtil.isCollectionEmpty(commonResult.getPostCall())) {
            return;
        }
        ConfigTemplate template = commonResult.getPostCall().get(0);
        if (template.getConfigContent() instanceof ApdhcpBusiness) {
            ApdhcpBusiness oldConfig = (ApdhcpBusiness)template.getConfigContent();
            // The comparison is on strings, so a LAN VLAN of 10 clashes with "10" but not with
            // "010".
            if (oldConfig.getLanVlanId().toString().equals(body.getMgrVlanId())) {
                LOGGER.error("DHCP vlanif equal mgrvlan");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[] { "mgrvlan" });
            }
        }
    }

    /**
     * Applies only when the auto-add-uplink flag is present; a null flag is logged and the check
     * is skipped.
     */
    private static void checkAutoAddPort(MgrvlanConfig body) throws ValidatorException {
        Boolean autoAddUpPort = body.getIsAutoAddUpPort();
        if (null == autoAddUpPort) {
            LOGGER.error("validator autoAddUpPort is null");
            return;
        }
        if (CollectionUtil.isCollectionEmpty(body.getDeviceInfoList())) {
            return;
        }
        // 1、查询上行链路
        Map<String, String> devId2DevName = body.getDeviceInfoList().stream().collect(Collectors.toMap(
            MgrvlanDeviceInfo::getDeviceId, MgrvlanDeviceInfo::getDeviceName));
        Map<String, List<String>> devId2UpInfs;
        try {
            // The devices are fetched again, and only those whose first upstream interface name
            // starts with "Eth-Trunk" are kept. Each kept device id maps to its full upstream
            // interface list.
            List<DeviceEntity> deviceEntities = IDeviceApi.getInstance().getDeviceByIds(devId2DevName.keySet()).getData();
            // 仅关心eth-trunk
            devId2UpInfs = new HashMap<>(deviceEntities.stream()
                    .filter(dev -> !CollectionUtil.isCollectionEmpty(dev.getUpstreamInterfaces()))
                    .filter(dev -> null != dev.getUpstreamInterfaces().get(0))
                    .filter(dev -> dev.getUpstreamInterfaces().get(0).startsWith("Eth-Trunk"))
                    .collect(Collectors.toMap(DeviceEntity::getId, DeviceEntity::getUpstreamInterfaces)));
        } catch (BusinessException e) {
            LOGGER.info("get device error", e);
            // A device service failure is rethrown as a validation error, so callers only deal
            // with ValidatorException.
            throw new ValidatorException("publicinfocode.catch.exception.0x00c80007");
        }
        // 2、没有eth-trunk上行端口时无需校验
        if (CollectionUtil.isMapEmpty(devId2UpInfs)) {
            return;
        }
        // 获取页面设置的mgrvlan
        String vlanId = body.getMgrVlanId();
        // 选中自动加入上行端口时，校验eth-trunk上行端口已配置
        checkUpStreamPortConfig(autoAddUpPort, devId2UpInfs, vlanId, devId2DevName);
    }

    /**
     * No check is made when no wireless VLAN is given. A given value is allowed only for LSW
     * devices, must lie between 1 and 4094, and must differ from the PnP start VLAN.
     */
    private void validatorSendWirelessVlanId(String deviceType,String pnpStartVlan,Integer sendWirelessVlanId) throws ValidatorException {
        LOGGER.info("[MgrvlanValidator-validatorSendWirelessVlanId]deviceType={},pnpStartVlan={},sendWirelessVlanId={}",deviceType,pnpStartVlan,sendWirelessVlanId);
        if (Objects.isNull(sendWirelessVlanId)) {
            // 没有下发无线vlanId
            return;
        }
        //只有LSW可以下发无线vlanId
        if (!Objects.equals(deviceType, "LSW")) {
            throw new ValidatorException("core.validator.network.sendwireless.vlanid.devicetype.error.0304010084");
        }
        if (sendWirelessVlanId < 1 ||
                sendWirelessVlanId > 4094) {
            throw new ValidatorException("core.validator.network.common.sendwireless.vlanid.out.of.range.error.0304010085");
        }
        //上线vlanId不能等于下发的vlanId
        if (Objects.equals(pnpStartVlan, Integer.toString(sendWirelessVlanId))) {
            throw new ValidatorException("core.validator.network.common.sendwireless.vlanid.cannot.equal.pnpvlan.error.0304010086");
        }
    }

    /**
     * Fails if any Eth-Trunk uplink device has no interface configuration covering one of its
     * upstream ports. The Boolean is unboxed here, and the only caller has already excluded null.
     */
    private static void checkUpStreamPortConfig(Boolean autoAddUpPort, Map<String, List<String>> map, String vlanId,
        Map<String, String> devId2DevName) throws ValidatorException {
        if (!autoAddUpPort || StringUtil.isStringEmpty(vlanId) || CollectionUtil.isMapEmpty(map)) {
            return;
        }
        List<String> ids = new ArrayList<>(map.keySet());
        List<String> devIdConfigedList = new ArrayList<>();
        // 查询设备的接口配置
        List<ConfigTemplate> lswTemplateList = MgrvlanCommonUtil.getTemplateWithIdAndPolicy(ids,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness") ;
        // 匹配上行端口
        generateConfigedList(map, devIdConfigedList, lswTemplateList);
        // The ids left after removing the configured devices are the devices without a matching
        // interface configuration.
        ids.removeAll(devIdConfigedList);
        if (!CollectionUtil.isCollectionEmpty(ids)) {
            StringBuilder sb = new StringBuilder();
            // The names are joined with ", " and the trailing separator is cut off: devices A and
            // B give "A, B, ", which becomes "A, B".
            ids.stream().map(id -> devId2DevName.get(id) + ", ").forEach(sb::append);
            LOGGER.error("Ethtrunk upstream port not configed");
            throw new ValidatorException("core.validator.network.common.lsw.mgrvlan.auto.add.noconfig.0304010084",
                    new String[] { sb.substring(0, sb.length() - 2) });
        }
    }

    /**
     * Adds to devIdConfigedList the objectId of each LswInterfacesBusiness template that has at
     * least one interface named in that device's upstream list. Null templates, templates with
     * null content and templates of other types are skipped.
     */
    private static void generateConfigedList(Map<String, List<String>> map, List<String> devIdConfigedList,
               List<ConfigTemplate> lswTemplateList) {
        if (CollectionUtil.isCollectionEmpty(lswTemplateList)) {
            return;
        }
        for (ConfigTemplate configTemplate : lswTemplateList) {
            if (null == configTemplate || null == configTemplate.getConfigContent()) {
                LOGGER.warn("lsw interface config is null");
                continue;
            }
            DataObject dataObject = configTemplate.getConfigContent();
            if (!(dataObject instanceof LswInterfacesBusiness)) {
                continue;
            }
            LswInterfacesBusiness business = (LswInterfacesBusiness)dataObject;
            // The upstream list is looked up by the template's objectId. A template for a device
            // missing from the map never matches.
            boolean  isConfig = Optional.ofNullable(business.getLswInterface())
                    .orElseGet(ArrayList::new)
                    .stream()
                    .anyMatch(intf -> map.get(configTemplate.getObjectId()) != null && map.get(configTemplate.getObjectId())
                            .contains(intf.getInterfaceName()));
            if (isConfig) {
                devIdConfigedList.add(configTemplate.getObjectId());
            }
        }
    }

    /**
     * 删除配置前校验
     * @param ids
     * @return
     */
    public List<String> deleteConfigIdsValidate(List<String> ids) throws ValidatorException, BusinessException {
        if (null == ids || ids.isEmpty()) {
            throw new ValidatorException("core.process.com.huawei.campus.configframework.delete.id.error.0302000017");
        }

        List<String> tempIds = new ArrayList<>();
        for (String id : ids) {
            String tempId = StringUtil.toLowerCase(id.trim());
            // id校验
            UUIDUtil.fromString(id);
            tempIds.add(tempId);
            // FW HA 
            if (FwHrpUtils.isFwInMirrorGroup(id)) {
                // The peer device id is added to the returned list only when it is not empty.
                String deviceIdPeer = FwHrpUtils.getFwMirrorGroupPeerDeviceId(id);
                if (StringUtil.isNotEmpty(deviceIdPeer)) {
                    tempIds.add(deviceIdPeer);
                    LOGGER.info("[MgrvlanHandler] deleteConfig FW HA add in {}.", deviceIdPeer);
                }
            }
        }
        LOGGER.info("deleteConfigIdsValidate,{}", tempIds);
        // Relations are queried with the ids as passed in; peer ids added above appear only in the
        // returned list.
        List<ProfileRelEntity> relEntities = LswConfigUtil.getProfileRelEntities(ids, "mgrvlan");

        List<ProfileRelEntity> relEntitiesAfterFilter = relEntities.stream()
            // 全部转化为OConfigReferenceVlans
            .filter(profileRel -> {
                OConfigReferenceVlans referenceVlans = GeneralConstants.GSON.fromJson(profileRel.getProfileId(), OConfigReferenceVlans.class);
                // 只要wireVlan或wirelessVlan任何一个不为空即可
                return referenceVlans.getWireVlan() != null || referenceVlans.getWirelessVlan() != null;
            })
            .collect(Collectors.toList());
        LOGGER.info("devIds:{} has relEntitiesAfterFilter: {}", ids, relEntitiesAfterFilter);

        // With no relation that references a VLAN, the deletion may go ahead on the collected ids.
        if (CollectionUtil.isCollectionEmpty(relEntitiesAfterFilter) || relEntitiesAfterFilter.get(0) == null) {
            return tempIds;
        }
        // The first relation that references a VLAN decides the error. It reports that device's
        // name and the wire VLAN, or the wireless VLAN when the wire VLAN is null.
        String devId = relEntitiesAfterFilter.get(0).getObjectId();
        OConfigReferenceVlans referVlans = GeneralConstants.GSON.fromJson(relEntitiesAfterFilter.get(0).getProfileId(), OConfigReferenceVlans.class);
        throw new ValidatorException("device.config.stp.vbst.has.been.used.donot.delete.0x00f30175",
            new String[]{
                IDeviceApi.getInstance().getDeviceById(devId).getData().getName(),
                String.valueOf(Optional.ofNullable(referVlans.getWireVlan()).orElse(referVlans.getWirelessVlan()))
            });
    }

    /**
     * Requires a non-empty type on the first entry and an identical, case-sensitive type on every
     * other entry, then returns that type. "LSW" mixed with "AP" is rejected.
     */
    private String validatorDeviceTypeSame(List<MgrvlanDeviceInfo> mgrvlanDeviceConfigList) throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(mgrvlanDeviceConfigList)) {
            LOGGER.error("mgrvlan config is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] { "mgrvlan" });
        }
        // 判定设备是否同类型
        String deviceType = mgrvlanDeviceConfigList.get(0).getDeviceType();
        if (StringUtil.isStringEmpty(deviceType)) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019", new String[] { "device type" });
        }
        for (MgrvlanDeviceInfo mgrvlanDeviceConfig : mgrvlanDeviceConfigList) {
            if (!deviceType.equals(mgrvlanDeviceConfig.getDeviceType())) {
                throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                        new String[] { "device type" });
            }
        }
        return deviceType;
    }

    /**
     * validatorMgrvlanDeviceInfo
     * @param config
     * @throws BaseException
     */
    public void validatorMgrvlanDeviceInfo(MgrvlanGetConfig config) throws BaseException {
        Integer size = config.getSize();
        // Only an upper bound is enforced; the Integer is unboxed, so the size must be set.
        if (size > MAX_PAGE_SIZE) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019", new String[] { "size" });
        }
    }

    //校验 管理vlan
    private void validatorMgrVlanId(MgrvlanConfig mgrvlanDeviceConfig, String deviceType) throws BaseException {
        // Only AP and LSW requests are range-checked, compared without regard to case; other
        // types, and an empty management VLAN, pass unchecked.
        if (!"AP".equalsIgnoreCase(deviceType) && !"LSW".equalsIgnoreCase(deviceType)) {
            return;
        }
        if(StringUtil.isStringEmpty(mgrvlanDeviceConfig.getMgrVlanId())) {
            return;
        }
        try {
            // Non-numeric text such as "ab" and out-of-range values such as 0 or 4095 produce the
            // same mgrVlanId error.
            int mgrVlanId = Integer.parseInt(mgrvlanDeviceConfig.getMgrVlanId());
            if (mgrVlanId < 1 || mgrVlanId > 4094) {
                throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019", new String[]{"mgrVlanId"});
            }
        } catch (NumberFormatException e) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019", new String[]{"mgrVlanId"});
        }
    }
}

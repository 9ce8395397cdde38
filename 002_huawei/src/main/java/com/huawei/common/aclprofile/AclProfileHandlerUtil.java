/*
 * Static helpers that work out which devices an ACL profile reaches, and which ACLs a replaced
 * device should inherit. setDeviceIdList finds every reference to an ACL. For each reference it
 * either asks the config handler for that reference's policy identify, or it collects device types
 * and expands them into the site's devices. During that expansion, switches are replaced by their
 * stack ids, and switches of listed models are skipped when an IPv6 ACL is involved.
 * convertNewAclList reformats each old ACL id with formatAclId and keeps the ACLs bound to the
 * device or to its group. processProfileRelEntityList keeps only references owned by the device,
 * its site or the site's template, and checkWildcardMask rejects rules whose addresses match the
 * advanced CIDR pattern.
 */
package com.huawei.common.aclprofile;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgframework.sitetemplate.SiteTemplateSpi;
import com.huawei.campus.cfgservice.spi.campuscfgservice.IDeviceEntityApi;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclRuleSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.util.constants.CommonConstants;
import com.huawei.campus.sitetemplate.client.model.SiteTemp;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business.Acl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AclProfileHandlerUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(AclProfileHandlerUtil.class);

    /**
     * Cut points used by formatAclId: an undashed id is split at offsets 8, 12, 16 and 20, which
     * gives groups of 8, 4, 4 and 4 characters plus the rest (12 characters for a 32-character
     * id).
     */
    private static final int SUB_INDEX_HEAD = 8;
    private static final int SUB_INDEX_SECOND = 12;
    private static final int SUB_INDEX_THIRD = 16;
    private static final int SUB_INDEX_TAIL = 20;
    private static final String SUB_SEPARATE = "-";

    private static final String DEVICE_TYPE_LSW = "LSW";
    private static final String DEVICE_TYPE_AP = "AP";
    private static final String DEVICE_TYPE_AR = "AR";

    // AP ssid 策略标识
    private static final String AP_SSID = "apssid";

    // 不支持IPv6的设备型号
    private static final List<String> NOT_SUPPORT_IPV6_MODEL = Lists.newArrayList(
            "S6720-HI",
            "S5732-H",
            "S5732-H-K",
            "S6730-H",
            "S6730-H-K",
            "S6730S-H",
            "S6730-S",
            "S6730S-S",
            "S5731-H",
            "S5731-H-K",
            "S5731S-H",
            "S5731-S",
            "S5731S-S",
            "S5730-HI",
            "S2720-EI",
            "S5720-LI",
            "S5720S-LI",
            "S5720-SI",
            "S5720S-SI",
            "S5720I-SI",
            "S5730-SI",
            "S5730S-EI",
            "S6720-LI",
            "S6720S-LI",
            "S6720-SI",
            "S6720S-SI");

    private AclProfileHandlerUtil() {
    }

    /**
     * processProfileRelEntityList
     *
     * @param profileRelEntityList profileRelEntityList
     * @param objectId objectId
     * @param tenantId tenantId
     * @return List<ProfileRelEntity>
     */
    public static List<ProfileRelEntity> processProfileRelEntityList(final List<ProfileRelEntity> profileRelEntityList,
            final String objectId, final String tenantId) {
        // A null input gives null rather than an empty list; an empty input gives an empty list.
        if (null == profileRelEntityList) {
            return null;
        }

        // The accepted owner ids are the device itself, then its site (the device group id) when
        // the device lookup succeeds, then the site's template id when one exists. A failed lookup
        // at any step only narrows the accepted set.
        List<String> list = new ArrayList<>();
        list.add(objectId);
        String siteId = getSiteIdByDevId(objectId);
        if (!StringUtil.isTrimStrEmpty(siteId)) {
            list.add(siteId);

            // If the template lookup fails, the failure is logged and filtering goes on with only
            // the device and site ids.
            try {
                String tempId = getSiteTemplateIdBySiteId(siteId, tenantId);
                if (!StringUtil.isTrimStrEmpty(tempId)) {
                    list.add(tempId);
                }
            } catch (BusinessException e) {
                LOGGER.error("processProfileRelEntityList: get templateId failed, siteId {}", siteId);
            }
        }

        List<ProfileRelEntity> newProfileRelEntityList = new ArrayList<>();
        // Entities keep their input order; any entity whose owner is not in the accepted set is
        // dropped.
        for (ProfileRelEntity entity : profileRelEntityList) {
            if (list.contains(entity.getObjectId())) {
                newProfileRelEntityList.add(entity);
            }
        }

        return newProfileRelEntityList;
    }

    /**
     * Returns the device's group id, which is used as its site id. It returns null when the lookup
     * gives no data or throws BaseException, so callers test for a blank value.
     */
    private static String getSiteIdByDevId(final String devId) {
        try {
            ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(devId);
            if (result == null || result.getData() == null) {
                LOGGER.error("getDeviceById rpcResult null or failed, devId {}.", devId);
                return null;
            }
            return result.getData().getDeviceGroupId();
        } catch (BaseException e) {
            LOGGER.error("getDeviceById rpcResult failed, devId {}, exception .", devId, e);
            return null;
        }
    }

    /**
     * Returns null both when the site has no template and when the lookup throws BaseException.
     */
    private static String getSiteTemplateIdBySiteId(final String siteId, final String tenantId)
            throws BusinessException {
        SiteTemp siteTemplate;
        try {
            siteTemplate = SiteTemplateSpi.getSiteTempBySiteId(siteId, tenantId);
            if (null == siteTemplate) {
                LOGGER.info("[getSiteTempBySiteId]no data.");
                return null;
            }
            return siteTemplate.getId();
        } catch (BaseException e) {
            LOGGER.error("[getDeviceIdsBySiteTempId]get data has a BusinessException.", e);
            return null;
        }
    }

    /**
     * setDeviceIdList  根据ACL引用关系，查询引用对应的sitelist ， 再根据site 查询对应的devicelist
     *
     * @param deviceIds 设备ID集合
     * @param objectId 对象ID：site ，device
     * @param objectType 对象类型
     * @param tenantId 租户ID
     * @param aclId aclId
     * @throws com.huawei.ncecommon.exceptionconvert.exception.BaseException base exception
     */
    public static void setDeviceIdList(final List<String> deviceIds, final String objectId,
            final EConfigObjectType objectType, final String tenantId, final String aclId) throws BaseException {
        // BusinessException and ValidatorException are logged and swallowed, which can leave
        // deviceIds partly filled; other exceptions declared by the signature go to the caller.
        try {
            List<Filter> filters = new ArrayList<>();
            // References may store the profile id with or without dashes, so both forms are
            // queried, for example "ab-cd" and "abcd". AclProfileService writes ids with the
            // dashes stripped.
            FilterUtil.setInFilter("profileId", Lists.newArrayList(aclId, aclId.replaceAll("-", "")),
                    filters);
            List<ProfileRelEntity> aclRemainRefs = IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
            if (CollectionUtil.isCollectionEmpty(aclRemainRefs)) {
                LOGGER.info("getDeviceIdList, get aclRemainRefs NULL");
                return;
            }
            Set<String> deviceTypeList = new HashSet<>();
            // isIpv6 becomes true if any reference has profile type aclIPv6. It then applies to
            // every switch collected later, not only to the switches of that reference.
            boolean isIpv6 = false;
            for (ProfileRelEntity entity : aclRemainRefs) {
                // TENANT 的类型不需要处理
                if (StringUtil.equal("tenant", entity.getObjectType())) {
                    continue;
                }
                // A reference without a device type is resolved by the config handler for its
                // policy identify. A reference with device types adds those types only when it
                // belongs to objectId itself.
                if (StringUtil.isStringEmpty(entity.getDeviceType())) {
                    convertDeviceIdsByIdentify(deviceIds, objectId, objectType, tenantId, entity);
                } else {
                    updateDeviceTypeList(objectId, entity, deviceTypeList);
                    LOGGER.info("[AclprofileHandler] ProfileRelEntity'sl device type:{}", entity.getDeviceType());
                }
                //判断ACL绑定关系中是否有绑定IPV6类型的acl模板。如果有绑定，则不支持IPV6的型号的设备不会被加入设备列表。
                if ("aclIPv6".equals(entity.getProfileType())) {
                    isIpv6 = true;
                }
            }
            // Type-based expansion runs once after the loop, so all collected types and the final
            // isIpv6 flag are applied together.
            if (!CollectionUtil.isCollectionEmpty(deviceTypeList)) {
                convertDeviceIdsByDeviceType(deviceIds, objectId, tenantId, deviceTypeList, isIpv6);
            }
            // 去重
            HashSet<String> deviceSet = new HashSet<>(deviceIds);
            // The HashSet removes duplicates, such as a stack id added once per member, but it
            // loses the list's order; the caller's list is changed in place.
            deviceIds.clear();
            deviceIds.addAll(deviceSet);
            LOGGER.info("[AclprofileHandler] getDeviceIdList:{}", deviceIds);
        } catch (BusinessException | ValidatorException e) {
            LOGGER.error("get devices error.", e);
        }
    }

    /**
     * Types are taken only from references whose object id equals objectId; a comma-separated
     * value such as "LSW,AP" adds both LSW and AP.
     */
    private static void updateDeviceTypeList(final String objectId, final ProfileRelEntity entity,
            final Set<String> deviceTypeList) {
        if (StringUtil.equal(objectId, entity.getObjectId())) {
            String deviceType = entity.getDeviceType();
            if (deviceType.contains(",")) {
                deviceTypeList.addAll(Arrays.asList(deviceType.split(",")));
            } else {
                deviceTypeList.add(deviceType);
            }
        }
    }

    /**
     * This is a substring match, so a model string that contains any listed entry, for example
     * "S5720-LI", counts as lacking IPv6 support.
     */
    private static boolean notSupportIpv6(final String deviceModel) {
        for (String mode : NOT_SUPPORT_IPV6_MODEL) {
            if (deviceModel.contains(mode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * objectId is used here as a device group id. Only devices of the given tenant whose type is
     * in the collected set count. LSW devices go through IPv6 filtering and stack conversion, AP
     * and AR ids are added as they are, and other types are ignored even if listed.
     */
    private static void convertDeviceIdsByDeviceType(final List<String> deviceIds, final String objectId,
            final String tenantId, final Set<String> deviceTypeList, final boolean isIpv6) {
        List<com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity> entities;
        try {
            entities = IDeviceEntityApi.getInstance().getDeviceByDeviceGroupId(objectId);
            if (CollectionUtil.isCollectionEmpty(entities)) {
                return;
            }

            List<String> allDeviceIdlist = new ArrayList<>();
            List<String> allDeviceIdlist2Ap = new ArrayList<>();
            for (com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity deviceEntity : entities) {
                if (deviceTypeList.contains(deviceEntity.getType()) && StringUtil.equal(DEVICE_TYPE_LSW,
                        deviceEntity.getType()) && StringUtil.equal(tenantId, deviceEntity.getTenantId())) {
                    // 需要对交换机做堆叠转换
                    addAllDeviceIdList(isIpv6, allDeviceIdlist, deviceEntity);
                }
                if (deviceTypeList.contains(deviceEntity.getType()) && (StringUtil.equal(DEVICE_TYPE_AP,
                        deviceEntity.getType()) || StringUtil.equal(DEVICE_TYPE_AR, deviceEntity.getType()))
                        && StringUtil.equal(tenantId, deviceEntity.getTenantId())) {
                    allDeviceIdlist2Ap.add(deviceEntity.getId());
                }
            }

            // AP and AR ids are added before stack conversion. If the stack query then throws, the
            // exception is logged and those ids stay in deviceIds.
            deviceIds.addAll(allDeviceIdlist2Ap);

            convertDeviceIdList(deviceIds, allDeviceIdlist);
        } catch (BaseException e) {
            LOGGER.error("DeviceStackApiImpl getDeviceStackBySiteId exception.", e);
        }
    }

    private static void addAllDeviceIdList(final boolean isIpv6, final List<String> allDeviceIdlist,
            final com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity deviceEntity) {
        // A switch is dropped only when an IPv6 ACL is referenced and its model is on the
        // unsupported list.
        if (isIpv6) {
            if (notSupportIpv6(deviceEntity.getModel())) {
                return;
            }
        }
        allDeviceIdlist.add(deviceEntity.getId());
    }

    /**
     * Stack members are replaced by their stack id, and allDeviceIdlist is trimmed in place. For
     * example, switches A and B in stack S plus a standalone C add S, S, C; setDeviceIdList later
     * removes the duplicate S. Beans with an empty stack id leave their device as a plain id.
     */
    private static void convertDeviceIdList(final List<String> deviceIds, final List<String> allDeviceIdlist) throws
            BaseException {
        List<StackMemBean> stackMemBeanList = DeviceStackApiImpl.getInstance().queryStackMemberInfoByDevIds(
                allDeviceIdlist);

        List<String> allStackMemberDeviceIdlist = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(stackMemBeanList)) {
            for (StackMemBean bean : stackMemBeanList) {
                if (!StringUtil.isStringEmpty(bean.getStackId())) {
                    deviceIds.add(bean.getStackId());
                    allStackMemberDeviceIdlist.add(bean.getDeviceId());
                }
            }
        }

        allDeviceIdlist.removeAll(allStackMemberDeviceIdlist);
        if (!CollectionUtil.isCollectionEmpty(allDeviceIdlist)) {
            deviceIds.addAll(allDeviceIdlist);
        }
    }

    /**
     * Builds a ConfigObject for the handler and then asks it for the device ids of objectId. If no
     * handler is registered for the identify, the failure is logged, nothing is added and nothing
     * is thrown.
     */
    private static void convertDeviceIdsByIdentify(final List<String> deviceIds, final String objectId,
            final EConfigObjectType objectType, final String tenantId, final ProfileRelEntity entity)
            throws BaseException {
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify());
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(policyIdentify);
        if (configHandler == null) {
            LOGGER.error("get configHandler failed, policyId:{}", entity.getPolicyId());
        } else {
            ConfigObject configObject = new ConfigObject();
            configObject.setObjectId(objectId);
            configObject.setObjectType(objectType);
            configObject.setTenantId(tenantId);
            configObject.setPolicyIdentifier(policyIdentify);
            configHandler.setConfigObject(configObject);
            List<String> deviceIdsTemp = configHandler.getDeviceIdList(objectId, objectType, tenantId);
            LOGGER.info("[convertDeviceIdsByIdentify] policyIdentify:{}, config deviceIds:{}.",
                    EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()), deviceIdsTemp);
            deviceIds.addAll(deviceIdsTemp);
        }
    }

    /**
     * convert new acl profile list
     *
     * @param deviceEntity deviceEntity
     * @param deviceGroupId deviceGroupId
     * @param newAclList newAclList
     * @param oldAclList oldAclList
     * @throws BusinessException Business Exception
     */
    public static void convertNewAclList(final DeviceEntity deviceEntity, final String deviceGroupId,
            final List<Acl> newAclList, final List<Acl> oldAclList) throws BusinessException {
        // For each old ACL, references are looked up under the formatted id in both dashed and
        // undashed forms. The breaks make sure each ACL is added to newAclList at most once.
        for (Acl aclItem : oldAclList) {
            LOGGER.info("acl reconfig , acl item content   : {}", aclItem);
            String aclId = aclItem.getBusinessId();
            String profileId = formatAclId(aclId);
            List<Filter> filters = new ArrayList<>();
            FilterUtil.setInFilter("profileId", Lists.newArrayList(profileId,
                    profileId.replaceAll("-", "")), filters);
            List<ProfileRelEntity> relEntityList = IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
            if (CollectionUtil.isCollectionEmpty(relEntityList)) {
                LOGGER.info("acl reconfig ,relation entity list is null");
                continue;
            }

            for (ProfileRelEntity item : relEntityList) {
                LOGGER.info("acl reconfig ,relation entity item is {}", item);
                //如果acl 绑定在device上面且device一致则将acl推送到新设备
                if (StringUtil.equal(item.getObjectType(), EConfigObjectType.DEVICE.getValue()) && StringUtil.equal(
                        item.getObjectId(), deviceEntity.getId())) {
                    newAclList.add(aclItem);
                    break;
                }

                //如果acl用于AP ssid策略但当前设备不是AP，则不下发acl
                if (aclUsedByApSsidButDeviceNoAp(item, deviceEntity.getType())) {
                    continue;
                }

                //如果acl绑定在设备组上,且设备组一致则将acl推送到新设备
                if (StringUtil.equal(item.getObjectType(), EConfigObjectType.DEVICE_GROUP.getValue()) && StringUtil
                        .equal(item.getObjectId(), deviceGroupId)) {
                    newAclList.add(aclItem);
                    break;
                }
            }
        }
    }

    /**
     * True when the reference's policy identify is "apssid" and the device type is anything other
     * than AP, including null.
     */
    private static boolean aclUsedByApSsidButDeviceNoAp(final ProfileRelEntity profileRelEntity,
            final String deviceType) {
        LOGGER.info("acl reconfig ,PolicyIdentify = {}, deviceType = {}", profileRelEntity.getPolicyIdentify(),
                deviceType);
        return AP_SSID.equals(profileRelEntity.getPolicyIdentify()) && (!DEVICE_TYPE_AP.equals(deviceType));
    }

    /**
     * format id
     *
     * @param aclId aclId
     * @return string
     */
    public static String formatAclId(final String aclId) {
        LOGGER.info("aclId:{}", aclId);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(aclId.substring(0, SUB_INDEX_HEAD)).append(SUB_SEPARATE).append(
                aclId.substring(SUB_INDEX_HEAD, SUB_INDEX_SECOND)).append(SUB_SEPARATE).append(
                aclId.substring(SUB_INDEX_SECOND,
                        SUB_INDEX_THIRD)).append(SUB_SEPARATE).append(aclId.substring(SUB_INDEX_THIRD, SUB_INDEX_TAIL))
                .append(SUB_SEPARATE).append(aclId.substring(SUB_INDEX_TAIL));
        LOGGER.info("stringBuilder:{}", stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * acl不支持外层通配符匹配
     *
     * @param rules 规则列表
     * @throws ValidatorException 参数异常
     */
    public static void checkWildcardMask(final List<AclRuleSpiEntity> rules) throws ValidatorException {
        // A null or empty rule list passes without checks.
        if (CollectionUtil.isCollectionEmpty(rules)) {
            return;
        }

        for (AclRuleSpiEntity rule : rules) {
            // && binds tighter than ||, so a rule fails when its non-blank source matches or its
            // non-blank destination matches. The first such rule stops the scan with an exception.
            if (!StringUtil.isTrimStrEmpty(rule.getSrcIp())
                    && CommonConstants.PATTERN_CIDR_IPV4_ADVANCED.matcher(rule.getSrcIp()).matches()
                    || !StringUtil.isTrimStrEmpty(rule.getDstIp())
                    && CommonConstants.PATTERN_CIDR_IPV4_ADVANCED.matcher(rule.getDstIp()).matches()) {
                throw new ValidatorException("core.validator.securitypolicy.acl.not.support.0x00c80037");
            }
        }
    }
}

/*
 * Keeps firewall traffic policy configuration in step with devices and with profile relation
 * records. It rebuilds a policy container from items whose delivery failed, and pushes stored
 * policies to devices as per-device, zone-adjusted copies together with their config states. It
 * also finds policies dropped by a change and fills a policy builder's time ranges from a time
 * template. Relation updates first delete the rows for a policy id and profile type, then save new
 * ones, so each policy keeps one current set of links. All members are static and no mutable state
 * is shared between calls.
 */
package com.huawei.fw.fwtrafficpolicy;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.spi.timerange.ITimeRangeApi;
import com.huawei.campus.cfgservice.spi.timerange.model.DayTimingEntity;
import com.huawei.campus.cfgservice.spi.timerange.model.TimeRangeEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.profile.client.api.ProfileSecurityGroupClient;
import com.huawei.campus.profile.client.model.SecurityGroupParam;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.fw.fwtrafficpolicy.mode.FwTrafficPolicyConfig;
import com.huawei.fw.fwtrafficpolicy.mode.FwTrafficPolicyInerParams;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.Fwtrafficpolicys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.FwtrafficpolicysBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.Fwtrafficpolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.FwtrafficpolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.SecurityGroup;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.TimeRangesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.time.ranges.TimeRange;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.time.ranges.TimeRangeBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FwTrafficPolicyUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwTrafficPolicyUtil.class);

    /**
     * Profile type strings written to and filtered on in relation rows; FW_TRAFFICPLICY is stored
     * as every row's policy identify.
     */
    private static final String SECURITY_PROFILE_TYPE = "securitygroup";

    private static final String FW_TRAFFICPLICY = "fwtrafficpolicy";

    private static final String TIME_RANGE_PROFILE_TYPE = "timerange";

    /**
     * UPDATE and DELETE are the only operation strings that select the by-id path in
     * convertToFailedConfig.
     */
    private static final String UPDATE = "update";

    private static final String DELETE = "delete";

    /**
     * Used as the key of the per-device config state map, so zone states are grouped under this
     * class name string rather than under a policy key.
     */
    private static final String FW_SECURITY_ZONE_POLICY =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecurityzone.rev200821.FwSecurityzoneBusiness";

    private FwTrafficPolicyUtil() {
    }

    /**
     * 将未成功下发的配置转换为新配置
     *
     * @param oldTrafficpolicys oldTrafficpolicys
     * @param failedConfigStates failedConfigStates
     * @param operation operation
     * @return Accs
     */
    public static DataObject convertToFailedConfig(Fwtrafficpolicys oldTrafficpolicys,
            List<FeatureItemStateContent> failedConfigStates, String operation) {
        List<Fwtrafficpolicy> failedTrafficpolicies = new ArrayList<>();
        // For "delete" or "update", only old policies whose ids appear in the failed states are
        // kept. Any other operation takes the merge path below, which ignores failedConfigStates.
        // Example: old ids A, B, C and failed ids B, D give a container holding only B, because D
        // has no old match.
        if (isNotMerge(operation)) {
            LOGGER.info("[FwTrafficPolicyHandler]convertToFailedConfig remove or replace");

            // A set removes repeated failed ids, so a policy is added at most once; items with a
            // null id are skipped.
            Set<String> trafficpolicyIds = new HashSet<>();
            for (FeatureItemStateContent featureItem : failedConfigStates) {
                if (null != featureItem.getId()) {
                    trafficpolicyIds.add(featureItem.getId());
                }
            }
            if (CollectionUtil.isCollectionEmpty(trafficpolicyIds)) {
                LOGGER.warn("fwtrafficpolicyIds is empty");
                // Returns null rather than an empty container, so callers must handle null on both
                // early exits.
                return null;
            }
            Map<String, Fwtrafficpolicy> id2Config = generateMapFromTrafficPolicys(oldTrafficpolicys);
            for (String trafficpolicyId : trafficpolicyIds) {
                if (id2Config.containsKey(trafficpolicyId)) {
                    failedTrafficpolicies.add(id2Config.get(trafficpolicyId));
                }
            }

            if (CollectionUtil.isCollectionEmpty(failedTrafficpolicies)) {
                LOGGER.warn("failedTrafficpolicies is empty");
                return null;
            }
            // Starts from the old container so its other fields, including its operation, carry
            // over; only the policy list is replaced.
            FwtrafficpolicysBuilder accsBd = new FwtrafficpolicysBuilder(oldTrafficpolicys);
            accsBd.setFwtrafficpolicy(failedTrafficpolicies);
            return accsBd.build();
        }
        LOGGER.info("[FwTrafficPolicyHandler]convertToFailedConfig merge");
        // Merge path: every old policy except those marked Remove is resent with operation
        // Replace. Example: A(Merge), B(Remove), C(Replace) become A(Replace), C(Replace).
        List<Fwtrafficpolicy> fwtrafficpolicys = (oldTrafficpolicys).getFwtrafficpolicy();
        for (Fwtrafficpolicy fwtrafficpolicy : fwtrafficpolicys) {
            if (OperationBase.Remove.equals(fwtrafficpolicy.getOperation())) {
                continue;
            }
            failedTrafficpolicies.add(
                    new FwtrafficpolicyBuilder(fwtrafficpolicy).setOperation(OperationBase.Replace).build());
        }

        // Unlike the by-id path, a fresh builder is used and only the container operation is
        // copied from the old one.
        FwtrafficpolicysBuilder accsBd = new FwtrafficpolicysBuilder();
        accsBd.setOperation(oldTrafficpolicys.getOperation());
        accsBd.setFwtrafficpolicy(failedTrafficpolicies);
        return accsBd.build();
    }

    private static boolean isNotMerge(String operation) {
        return StringUtil.equal(DELETE, operation) || StringUtil.equal(UPDATE, operation);
    }

    /**
     * Indexes policies by id; an empty list gives an empty map, and a later policy with a repeated
     * id overwrites the earlier one. The container itself is dereferenced, so it must be non-null.
     */
    private static Map<String, Fwtrafficpolicy> generateMapFromTrafficPolicys(Fwtrafficpolicys fwtrafficpolicys) {
        Map<String, Fwtrafficpolicy> result = new HashMap<>();
        List<Fwtrafficpolicy> trafficpolicys = fwtrafficpolicys.getFwtrafficpolicy();
        if (!CollectionUtil.isCollectionEmpty(trafficpolicys)) {
            for (Fwtrafficpolicy trafficpolicy : trafficpolicys) {
                result.put(trafficpolicy.getId(), trafficpolicy);
            }
        }
        return result;
    }

    /**
     * 向设备下发存量配置
     *
     * @param messageIdMap messageIdMap
     * @param policyIdentify policyIdentify
     * @param policys policys
     * @param adapterParams adapterParams
     * @param tenantId tenantId
     * @throws BaseException BaseException
     */
    public static void asyncConfig(Map<String, String> messageIdMap, String policyIdentify, Fwtrafficpolicys policys,
            String adapterParams, String tenantId) throws BaseException {
        // With no device entries nothing is sent and no config state is written.
        if (CollectionUtil.isMapEmpty(messageIdMap)) {
            LOGGER.info("No device will be configed!");
            return;
        }
        // Keys of messageIdMap are device ids; the same map, values included, is passed unchanged
        // to both service calls below.
        List<String> deviceIdList = new ArrayList<>(messageIdMap.keySet());
        // Devices the API does not return get no configuration. If the lookup fails, the list is
        // empty and both service calls still run with empty data maps.
        List<DeviceEntity> deviceList = getDevicesByDeviceIds(deviceIdList);
        // Zone parameters are computed once for all devices and reused for each device's copy.
        FwTrafficPolicyInerParams params = FwTrafficPolicyRelZoneUtil.getZoneParamsInfo(policys, deviceList, tenantId);
        Map<String, DataObject> devCfgData = new HashMap<>();
        Map<String, Map<String, Set<ConfigFeatureItemStateModel>>> deviceConfigStateMap = new HashMap<>();
        for (DeviceEntity device : deviceList) {
            // Each device gets its own policy container built from the shared policies and zone
            // parameters; it is both the data sent and the source of that device's states.
            Fwtrafficpolicys fwtrafficpolicy =
                FwTrafficPolicyRelZoneUtil.getNewFwtrafficpolicys(policys, params, device);
            devCfgData.put(device.getId(), fwtrafficpolicy);
            // 配置状态
            Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
            // Wrapping in a HashSet drops state items that are equal to one another.
            configStateMap.put(FW_SECURITY_ZONE_POLICY,
                new HashSet<>(FwTrafficPolicyConfigStateUtil.generateZoneConfigStateItemList(fwtrafficpolicy,
                    params.getZoneId2NameMap())));

            deviceConfigStateMap.put(device.getId(), configStateMap);
        }
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        // Config states are recorded before the config is dispatched, using the same message ids.
        businessConfigService.updateConfigState(messageIdMap, deviceConfigStateMap);
        businessConfigService.config(messageIdMap, policyIdentify, devCfgData, adapterParams);

    }

    /**
     * Never returns null. A null result, a non-blank error code, or empty data all yield an empty
     * list; otherwise the API's list is returned as is.
     */
    private static List<DeviceEntity> getDevicesByDeviceIds(List<String> deviceIdList) throws BaseException {
        List<DeviceEntity> devices = new ArrayList<>();
        ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByIds(deviceIdList);
        if (result == null) {
            LOGGER.error("getDeviceByIds is null");
            return devices;
        }
        // A non-blank error code counts as failure even if data is also present.
        if (!StringUtil.isTrimStrEmpty(result.getErrorCode())) {
            LOGGER.error("get devs errorMsg {}", result.getErrorMessage());
            return devices;
        }
        if (CollectionUtil.isCollectionEmpty(result.getData())) {
            LOGGER.info("data is empty");
            return devices;
        }
        return result.getData();
    }

    /**
     * 获取本次修改要删除的策略
     *
     * @param oldConfig oldConfig
     * @param changConfig changConfig
     * @return List
     */
    public static List<Fwtrafficpolicy> getHasRemovePolicyList(Fwtrafficpolicys oldConfig,
            Fwtrafficpolicys changConfig) {
        // Returns the old policies whose ids are absent from changConfig. Example: old A, B and
        // change B, C give [A]. A null or empty old config gives an empty list; changConfig must
        // be non-null because it is indexed below.
        List<Fwtrafficpolicy> removeList = new ArrayList<>();
        if (null == oldConfig || CollectionUtil.isCollectionEmpty(oldConfig.getFwtrafficpolicy())) {
            return removeList;
        }
        Map<String, Fwtrafficpolicy> map = generateMapFromTrafficPolicys(changConfig);
        List<Fwtrafficpolicy> oldPolicyList = oldConfig.getFwtrafficpolicy();
        if (CollectionUtil.isCollectionEmpty(oldPolicyList)) {
            return removeList;
        }
        for (Fwtrafficpolicy policy : oldPolicyList) {
            if (!map.containsKey(policy.getId())) {
                removeList.add(policy);
            }
        }
        return removeList;

    }

    /**
     * 获取时间模板内容
     *
     * @param templateId templateId
     * @param newFwtrafficpolicyBuilder newFwtrafficpolicyBuilder
     * @param tenantId tenantId
     */
    public static void setTimeRangs(String templateId, FwtrafficpolicyBuilder newFwtrafficpolicyBuilder,
            String tenantId) {
        // The builder is left without time ranges when the template is missing, has no day
        // timings, or the lookup throws BusinessException, which is logged rather than rethrown.
        // tenantId is only logged.
        try {
            LOGGER.info("tenantId:{}", tenantId);
            TimeRangeEntity entity = ITimeRangeApi.getInstance().getSingleTimeTemplate(templateId);
            if (entity == null || null == entity.getDayTiming()) {
                return;
            }
            TimeRangesBuilder timeRangesBuilder = convertTimeTemplate(entity, templateId);
            newFwtrafficpolicyBuilder.setTimeRanges(timeRangesBuilder.build());
        } catch (BusinessException e) {
            LOGGER.error("get single time template has an exception!", e);
        }
    }

    /**
     * Produces one TimeRange per day timing, in the template's order, copying enable, weekday,
     * start and end. The template id and name are set even when the day list is empty.
     */
    private static TimeRangesBuilder convertTimeTemplate(TimeRangeEntity entity, String timeTemplateId) {
        TimeRangesBuilder timeRangesBuilder = new TimeRangesBuilder();
        timeRangesBuilder.setTemplateId(timeTemplateId);
        timeRangesBuilder.setTemplateName(entity.getTemplateName());
        List<TimeRange> timeRanges = new ArrayList<>();
        TimeRangeBuilder timeRangeBuilder = null;
        List<DayTimingEntity> timeTemplate = entity.getDayTiming();
        for (DayTimingEntity dayTiming : timeTemplate) {
            // A new builder for each entry keeps the built ranges from sharing field values set
            // for an earlier day.
            timeRangeBuilder = new TimeRangeBuilder();
            timeRangeBuilder.setEnable(dayTiming.isOnOff());
            timeRangeBuilder.setWeekDay(dayTiming.getSwitchDay());
            timeRangeBuilder.setStartTime(dayTiming.getStartTime());
            timeRangeBuilder.setEndTime(dayTiming.getEndTime());
            timeRanges.add(timeRangeBuilder.build());
        }
        timeRangesBuilder.setTimeRange(timeRanges);
        return timeRangesBuilder;
    }

    /**
     * 更新安全组与策略的关系
     *
     * @param objectId objectId
     * @param configObjectType configObjectType
     * @param fwTrafficPolicyId fwTrafficPolicyId
     * @param securityGroups securityGroups
     * @param tenantId tenantId
     * @throws BaseException BaseException
     */
    public static void processProfileRel(String objectId, EConfigObjectType configObjectType, String fwTrafficPolicyId,
            List<SecurityGroup> securityGroups, String tenantId) throws BaseException {
        // Existing security group relations for this policy are deleted first, so an empty or null
        // group list just clears them. Each non-null group then gets a new row with a random UUID.
        // Groups sharing a name produce separate rows.
        LOGGER.info("processProfileRel start.");
        IProfileRelApi profileRel = IProfileRelApi.getInstance();
        List<Filter> filters = new ArrayList<>();
        FilterUtil.setEqFilter("policyid", fwTrafficPolicyId, filters);
        FilterUtil.setEqFilter("profiletype", SECURITY_PROFILE_TYPE, filters);
        profileRel.deleteProfileRelEntityByFilter(filters);

        if (CollectionUtil.isCollectionEmpty(securityGroups)) {
            return;
        }

        for (SecurityGroup securityGroup : securityGroups) {
            if (null == securityGroup) {
                continue;
            }
            // One remote lookup per group. A thrown BusinessException stops the loop after the
            // delete, so rows saved for earlier groups remain and later ones are not written. A
            // null result is stored as the row's profile id.
            String securityGroupId = getSecurityGroupId(securityGroup.getUsergroupName(), tenantId);

            ProfileRelEntity rel = new ProfileRelEntity();
            rel.setId(UUID.randomUUID().toString());
            rel.setTenantId(tenantId);
            rel.setProfileId(securityGroupId);
            rel.setProfileType(SECURITY_PROFILE_TYPE);
            rel.setObjectId(objectId);
            rel.setObjectType(configObjectType.getValue());
            rel.setPolicyId(fwTrafficPolicyId);
            rel.setPolicyIdentify(FW_TRAFFICPLICY);
            profileRel.saveProfileRel(rel);
        }
    }

    /**
     * Returns null when the name or tenant is empty, when no client can be created, or when nothing
     * matches. A failed lookup is raised as a BusinessException.
     */
    private static String getSecurityGroupId(String securityGroupName, String tenantId) throws BusinessException {

        if (StringUtil.isStringEmpty(securityGroupName) || StringUtil.isStringEmpty(tenantId)) {
            LOGGER.error("[getSecurityGroupId] input param invalid.");
            return null;
        }
        try {
            ProfileSecurityGroupClient securitygroupClient = null;

            // A new client is created on every lookup.
            securitygroupClient = InnerServiceFactory.getInstance().create(ProfileSecurityGroupClient.class);

            if (null == securitygroupClient) {
                LOGGER.error("[getSecurityGroupId] get ProfileSecurityGroupClient client failed.");
                return null;
            }
            List<SecurityGroupParam> securityGroupParam =
                securitygroupClient.getByNameAndTenantId(securityGroupName, tenantId);
            if (CollectionUtil.isCollectionEmpty(securityGroupParam)) {
                LOGGER.error("[getSecurityGroupId] query securitygroup by name and tenantId faild.");
                return null;
            }
            // When several groups share the name within the tenant, the first returned is used.
            return securityGroupParam.get(0).getId();
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("[getSecurityGroupId] query securitygroup get exception.", e);
            // Both exception types are wrapped in a BusinessException carrying a fixed message key
            // and the original cause.
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012", e);
        }

    }

    /**
     * 更新时间模板与策略关系
     *
     * @param body body
     * @param tenantId tenantId
     * @param objectId objectId
     * @param objectType objectType
     * @throws BusinessException BusinessException
     */
    public static void updateTimeTemplateRel(FwTrafficPolicyConfig body, String tenantId, String objectId,
            String objectType) throws BusinessException {
        // Delete runs only for a non-empty policy id, and save only for a non-empty template id.
        // An empty template id therefore just clears the link. An empty policy id with a template
        // saves a new row without removing any old one.
        String id = body.getId();
        String timeTemplateId = body.getTimeTemplateId();
        LOGGER.info("updateTimeTemplateRel policyId:{}, profileId:{}", id, timeTemplateId);
        IProfileRelApi profileRel = IProfileRelApi.getInstance();
        if (!StringUtil.isStringEmpty(id)) {
            List<Filter> filters = new ArrayList<>();
            FilterUtil.setEqFilter("policyid", id, filters);
            FilterUtil.setEqFilter("profiletype", TIME_RANGE_PROFILE_TYPE, filters);
            profileRel.deleteProfileRelEntityByFilter(filters);
        }
        if (!StringUtil.isStringEmpty(timeTemplateId)) {
            // The row links the time template to the policy and to the given object id and type,
            // mirroring the security group rows apart from the object type being passed as a
            // string.
            ProfileRelEntity rel = new ProfileRelEntity();
            rel.setId(UUID.randomUUID().toString());
            rel.setTenantId(tenantId);
            rel.setProfileId(timeTemplateId);
            rel.setProfileType(TIME_RANGE_PROFILE_TYPE);
            rel.setObjectId(objectId);
            rel.setObjectType(objectType);
            rel.setPolicyId(id);
            rel.setPolicyIdentify(FW_TRAFFICPLICY);
            profileRel.saveProfileRel(rel);
        }
    }
}

/*
 * Moves firewall traffic policy configuration into site templates and keeps the records around it
 * in step. The copy path gives every policy a new UUID and clones its profile relation records so
 * they point at the target template and the new id. The delete path removes the relation records
 * and config templates for a set of object ids. The site paths add or release references between
 * policies and security zones on the "FW" category devices of the given sites. Every relation
 * query and template lookup is keyed by the "fwtrafficpolicy" identify. Template content is read
 * as a Fwtrafficpolicys container.
 */
package com.huawei.fw.fwtrafficpolicy;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.nereference.IGenericNeReference;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.fw.fwnetwork.FwNetworkHandler;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.Fwtrafficpolicys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.FwtrafficpolicysBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.Fwtrafficpolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.FwtrafficpolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.FwtrafficpolicyKey;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 流量策略工具类
 *
 */
public final class FwTrafficPolcySiteTemplateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwTrafficPolcySiteTemplateUtil.class);

    /**
     * Used in three roles: the policyIdentify filter value, the key for looking up templates
     * through EPolicyIdentify, and the owner type in zone reference calls.
     */
    private static final String FW_TRAFFICPLICY = "fwtrafficpolicy";

    private FwTrafficPolcySiteTemplateUtil() {
    }

    /**
     * 复制流量策略及其引用关系到站点模板
     *
     * @param config 预配配置
     * @param objectId 预配ID
     * @param tenantId 租户ID
     * @param siteTemplateId 站点模板ID
     * @return DataObject
     * @throws BusinessException 异常
     */
    public static DataObject copyfwtrafficpolicyProfileRel(DataObject config, String objectId, String tenantId,
            String siteTemplateId) throws BusinessException {
        LOGGER.info("begin change to List<Fwtrafficpolicy>  with config ");
        // A config of any other type is passed back untouched, so callers can send every config
        // kind through this method.
        if (!(config instanceof Fwtrafficpolicys)) {
            return config;
        }
        Fwtrafficpolicys oldPolicys = (Fwtrafficpolicys) config;
        List<Fwtrafficpolicy> oldPolicyList = oldPolicys.getFwtrafficpolicy();
        IProfileRelApi relService = IProfileRelApi.getInstance();

        FwtrafficpolicysBuilder accsBd = new FwtrafficpolicysBuilder();
        FwtrafficpolicyBuilder policeBuilder = null;
        List<Fwtrafficpolicy> policyList = new ArrayList<>();
        List<ProfileRelEntity> newRelEntityResult = new ArrayList<>();
        // Each policy is rebuilt under a fresh UUID. The relation records found under the old id
        // at the source object are re-targeted to siteTemplateId and the new id.
        for (Fwtrafficpolicy policy : oldPolicyList) {
            LOGGER.info("Fwtrafficpolicy value is: {}", policy);
            policeBuilder = new FwtrafficpolicyBuilder(policy);
            String oldId = policeBuilder.getId();
            String newId = UUIDUtil.generateUuid();
            // The lookup uses the SITETEMPLATE object type, so it only finds relations that the
            // source object holds as a site template.
            List<ProfileRelEntity> profileList = getFwtrafficpolicyProfileRelEntityListByObject(objectId,
                    EConfigObjectType.SITETEMPLATE.getValue(),
                    tenantId,
                    oldId);

            LOGGER.info("profileList is not null,begin to change!The size is {}", profileList.size());// 记录列表结果个数
            if (!CollectionUtil.isCollectionEmpty(profileList)) {
                for (ProfileRelEntity relEntity : profileList) {
                    // The fetched entity is changed in place: it gets a new random id, the target
                    // template as owner and the new policy id, and is then queued for saving.
                    relEntity.setId(UUID.randomUUID().toString());
                    relEntity.setObjectId(siteTemplateId);
                    relEntity.setPolicyId(newId);
                    newRelEntityResult.add(relEntity);
                }
            }
            // The id and the list key are both set to newId so that the built policy's key matches
            // its id.
            policeBuilder.setId(newId);
            policeBuilder.withKey(new FwtrafficpolicyKey(newId));
            policyList.add(policeBuilder.build());
        }
        // All cloned relations are saved in one batch after the loop, and no save happens when
        // none were found.
        if (!CollectionUtil.isCollectionEmpty(newRelEntityResult)) {
            relService.saveProfileRelEntitys(newRelEntityResult);
        }

        // The result is a new container that holds only the rebuilt policy list. No other field of
        // the incoming Fwtrafficpolicys is carried over.
        accsBd.setFwtrafficpolicy(policyList);

        return accsBd.build();
    }

    /**
     * Builds equality filters and runs a relation query. policyIdentify is always set. The other
     * fields are only added when non-empty, so an empty argument widens the query instead of
     * matching an empty value.
     */
    private static List<ProfileRelEntity> getFwtrafficpolicyProfileRelEntityListByObject(String objectId,
            String objectType, String tenantId, String policyId) throws BusinessException {
        List<Filter> filters = new ArrayList<>();
        FilterUtil.setEqFilter("policyIdentify", FW_TRAFFICPLICY, filters);
        if (StringUtil.isNotEmpty(objectId)) {
            FilterUtil.setEqFilter("OBJECTID", objectId, filters);
        }
        if (StringUtil.isNotEmpty(objectType)) {
            FilterUtil.setEqFilter("OBJECTTYPE", objectType, filters);
        }
        if (StringUtil.isNotEmpty(tenantId)) {
            FilterUtil.setEqFilter("TENANTID", tenantId, filters);
        }
        if (StringUtil.isNotEmpty(policyId)) {
            FilterUtil.setEqFilter("POLICYID", policyId, filters);
        }

        return IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
    }

    /**
     * config 4 template
     *
     * @param tenantId 租户ID
     * @param objectIds 预配ID列表
     * @throws BusinessException 异常
     */
    public static void deleteConfig4Template(String tenantId, List<String> objectIds) throws BusinessException {
        // A null or empty id list returns at once, and nothing is deleted.
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            return;
        }
        IProfileRelApi profileRel = IProfileRelApi.getInstance();
        // Relation deletion errors are logged and swallowed, so template cleanup below still runs.
        try {
            List<Filter> filters = new ArrayList<>();
            FilterUtil.setEqFilter("policyIdentify", FW_TRAFFICPLICY, filters);
            // An IN filter fetches relations for all object ids in one query.
            FilterUtil.setInFilter("objectId", objectIds, filters);
            List<ProfileRelEntity> allProfileRels = profileRel.queryForProfileRefEntity(filters);
            if (!CollectionUtil.isCollectionEmpty(allProfileRels)) {
                List<String> ids = new ArrayList<>();
                for (ProfileRelEntity entity : allProfileRels) {
                    ids.add(entity.getId());
                }
                LOGGER.info("profileRel deleteProfileRelByID : {}", ids);
                profileRel.deleteProfileRelByID(ids);
            }
        } catch (BusinessException e) {
            LOGGER.error("profile is not empty or delete profile failed!", e);
        }
        // A missing template service bean is turned into a BusinessException before any template
        // work starts.
        BusinessConfigTemplateService confgService = SpringBeanFactory.getBean(
                BusinessConfigTemplateService.class);
        if (null == confgService) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        LOGGER.debug("[deleteConfig4Template] objectIds = {}, tenantId = {}.", objectIds, tenantId);
        List<String> configTemplateIds = new ArrayList<>();
        List<ConfigTemplate> configs = confgService.getTemplates(objectIds, tenantId,
                EPolicyIdentify.getPolicyIdentifyValue(FW_TRAFFICPLICY));
        LOGGER.debug("[deleteConfig4Template] configs = {}.", configs);
        if (!CollectionUtil.isCollectionEmpty(configs)) {
            // Zone references for each template are released before the templates are deleted. A
            // failure on one template is logged and the loop goes on to the next.
            for (ConfigTemplate config : configs) {
                configTemplateIds.add(config.getId());
                try {
                    releaseZoneNeRefrence(config);
                } catch (BaseException e) {
                    LOGGER.error("releaseZoneNeRefrence exception : {}.", e);
                }

            }
            LOGGER.info("[deleteSiteTemplateAndRelation] configTemplateIds = {}.", configTemplateIds);
            // The collected templates are removed in one call, and an unsuccessful result becomes
            // a BusinessException.
            CommonResult<ConfigTemplate> deleteResult = confgService.deleteTemplate(configTemplateIds);
            if (!deleteResult.isSuccess()) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        }
    }

    /**
     * 恢复站点默认配置时需调用此方法
     *
     * @param tenantId 租户ID
     * @param siteTemplateIds 站点模板ID
     * @param siteIds 站点ID
     * @throws BusinessException 异常
     */
    public static void recoverSiteDefaultConfig(String tenantId, List<String> siteTemplateIds, List<String> siteIds)
            throws BusinessException {

        // Runs only with exactly one site template id and at least one site id. For example, two
        // template ids or an empty site list return with no effect.
        if (CollectionUtil.isCollectionEmpty(siteTemplateIds) || siteTemplateIds.size() != 1 ||
                CollectionUtil.isCollectionEmpty(siteIds)) {
            return;
        }

        BusinessConfigTemplateService configService = FwNetworkHandler.getConfigTemplateService();
        if (null == configService) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        List<ConfigTemplate> configs = configService.getTemplates(siteTemplateIds, tenantId,
                EPolicyIdentify.getPolicyIdentifyValue(FW_TRAFFICPLICY));
        if (CollectionUtil.isCollectionEmpty(configs)) {
            return;
        }
        // Only the first template returned is used.
        ConfigTemplate config = configs.get(0);
        // Removes references between this template's policies and the security zones on the FW
        // devices of the listed sites.
        releaseZoneNeRefrence(config, siteIds);
    }

    /**
     * 站点默认添加站点时需调用此方法
     *
     * @param tenantId 租户ID
     * @param siteTemplateIds 站点模板ID
     * @param siteIds 站点ID
     * @throws BusinessException 异常
     */
    public static void addNeReference(String tenantId, List<String> siteTemplateIds, List<String> siteIds)
            throws BusinessException {

        // Uses the same guard as recoverSiteDefaultConfig: exactly one template id and a non-empty
        // site list, otherwise nothing happens.
        if (CollectionUtil.isCollectionEmpty(siteTemplateIds) || siteTemplateIds.size() != 1 ||
                CollectionUtil.isCollectionEmpty(siteIds)) {
            return;
        }
        BusinessConfigTemplateService configService = FwNetworkHandler.getConfigTemplateService();

        if (null == configService) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        List<ConfigTemplate> configs = configService.getTemplates(siteTemplateIds, tenantId,
                EPolicyIdentify.getPolicyIdentifyValue(FW_TRAFFICPLICY));
        if (CollectionUtil.isCollectionEmpty(configs)) {
            return;
        }
        ConfigTemplate config = configs.get(0);
        // Registers zone references for the sites being added, so their FW devices reflect the
        // template's policies.
        addNeRefrence(config, siteIds);
    }

    /**
     * Assumes the template content is a Fwtrafficpolicys container. It returns early when there is
     * no content, no policy or no FW device in the sites.
     */
    private static void addNeRefrence(ConfigTemplate configTempalte, List<String> siteIds) throws BusinessException {
        DataObject dataObject = configTempalte.getConfigContent();
        if (Objects.isNull(dataObject)) {
            return;
        }
        List<Fwtrafficpolicy> fwtrafficpolicies = ((Fwtrafficpolicys) dataObject).getFwtrafficpolicy();

        if (CollectionUtil.isCollectionEmpty(fwtrafficpolicies)) {
            return;
        }
        List<DeviceEntity> deviceEntities = CommonUtil.getDevicesByGroupIdListAndCategory(siteIds, "FW");
        List<String> deviceIds = deviceEntities.stream().map(DeviceEntity::getId).collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return;
        }
        IGenericNeReference reference = SpringBeanFactory.getBean(IGenericNeReference.class);
        for (Fwtrafficpolicy fwtrafficpolicy : fwtrafficpolicies) {
            // Policies marked Remove are skipped, so no references are created for entries that
            // are pending deletion.
            if (OperationBase.Remove.equals(fwtrafficpolicy.getOperation())) {
                continue;
            }
            // A set merges source and destination zones without duplicates. For example, source
            // [z1, z2] and destination [z2] give {z1, z2}.
            Set<String> zoneProfileIds = new HashSet<>();
            if (!CollectionUtil.isCollectionEmpty(fwtrafficpolicy.getSourceZoneProfileId())) {
                zoneProfileIds.addAll(fwtrafficpolicy.getSourceZoneProfileId());
            }

            if (!CollectionUtil.isCollectionEmpty(fwtrafficpolicy.getDestinationZoneProfileId())) {
                zoneProfileIds.addAll(fwtrafficpolicy.getDestinationZoneProfileId());
            }

            // Every FW device gets a SecurityZone reference from this policy id to the merged
            // zones. A failure on one device is logged and the rest still run.
            deviceIds.forEach(deviceId -> {
                try {
                    reference.addSimpleReference(Lists.newArrayList(zoneProfileIds),
                            "SecurityZone",
                            fwtrafficpolicy.getId(), FW_TRAFFICPLICY, deviceId);
                } catch (BusinessException e) {
                    LOGGER.error("addSimpleReference exception : {}.", e);
                }
            });
        }
    }

    /**
     * Site-based release: devices are found from the site ids and the FW category. An empty device
     * list makes the loop do nothing.
     */
    private static void releaseZoneNeRefrence(ConfigTemplate configTempalte, List<String> siteIds)
            throws BusinessException {
        List<String> trafficPolicyIds = getTrafficPolicyIds(configTempalte);
        if (CollectionUtil.isCollectionEmpty(trafficPolicyIds)) {
            return;
        }

        List<DeviceEntity> deviceEntities = CommonUtil.getDevicesByGroupIdListAndCategory(siteIds, "FW");
        List<String> deviceIds = deviceEntities.stream().map(DeviceEntity::getId).collect(Collectors.toList());

        // 调用统一引用组件删除流量策略和区域关系
        deviceIds.forEach(deviceId -> releaseZoneNeRefrence(deviceId, trafficPolicyIds));
    }

    /**
     * Template-based release: devices are found from the template's own object id, object type and
     * tenant instead of from site ids.
     */
    private static void releaseZoneNeRefrence(ConfigTemplate configTempalte) throws BaseException {
        List<String> networkIds = getTrafficPolicyIds(configTempalte);
        if (CollectionUtil.isCollectionEmpty(networkIds)) {
            return;
        }
        List<String> deviceIds = CommonUtil.getDeviceIdList(configTempalte.getObjectId(),
                EConfigObjectType.paserFromString(configTempalte.getObjectType()),
                configTempalte.getTenantId(),
                "FW");
        deviceIds.forEach(deviceId -> releaseZoneNeRefrence(deviceId, networkIds));
    }

    /**
     * Deletes the SecurityZone references owned by the given policy ids on one device. The zone
     * list argument is passed as null. Exceptions are logged and never rethrown, so callers'
     * per-device loops always continue.
     */
    private static void releaseZoneNeRefrence(String deviceId, List<String> trafficpolicyIds) {
        IGenericNeReference reference = SpringBeanFactory.getBean(IGenericNeReference.class);
        try {
            reference.delSimpleReference(null, "SecurityZone", trafficpolicyIds,
                    FW_TRAFFICPLICY, deviceId);
        } catch (BusinessException e) {
            LOGGER.error("delSimpleReference exception :.", e);
        }
    }

    /**
     * Returns null, not an empty list, when the template has no content or no policies. Callers
     * test the result with isCollectionEmpty before using it.
     */
    private static List<String> getTrafficPolicyIds(ConfigTemplate configTempalte) {
        DataObject dataObject = configTempalte.getConfigContent();

        if (Objects.isNull(dataObject)) {
            return null;
        }
        List<Fwtrafficpolicy> fwtrafficpolicies = ((Fwtrafficpolicys) dataObject).getFwtrafficpolicy();

        if (CollectionUtil.isCollectionEmpty(fwtrafficpolicies)) {
            return null;
        }
        List<String> trafficpolicyIds = new ArrayList<>();
        for (Fwtrafficpolicy fwtrafficpolicy : fwtrafficpolicies) {
            trafficpolicyIds.add(fwtrafficpolicy.getId());
        }
        return trafficpolicyIds;
    }
}

/*
 * Static helpers for AP SSID configuration on sites, site templates and devices. calSsid turns an
 * old and a new AP tag list into Merge and Remove operation objects. Those operations, grouped in
 * a map keyed by SSID id, drive buildToRemoveTagList, classifyDevicesWithNoTag and dealSsidHelper,
 * which fill a per-device map of ApSsidsBuilder with the SSIDs each device must receive or drop.
 * Other methods copy SSIDs and their profile relations to a new site template, delete or recompute
 * site and site-template SSID config and send change messages per bound site, and rebuild the part
 * of a config that failed to apply. The class holds no mutable state; results flow through
 * returned objects and through lists, maps and builders the caller passes in and that are changed
 * in place.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.policycontrol.PolicyContent;
import com.huawei.ap.apssid.model.temp.ApTagOperationObj;
import com.huawei.ap.apssid.submodule.portalpage.UserGroupRelUtil;
import com.huawei.ap.apssid.util.SsidChangeUtil;
import com.huawei.ap.apssid.util.operationlog.ConvertToSegmentLogObjectUtil;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.DeviceConfigException;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content.ApTag;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content.ApTagBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class APSsidHandlerUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(APSsidHandlerUtil.class);

    /**
     * Value matched against the "policyIdentify" field in every profile-relation query here, so
     * only apssid relations are read or deleted.
     */
    private static final String POLICYIDENTIFIER_APSSID = "apssid";

    /**
     * Filter field names for profile-relation queries; each filter is added only when its argument
     * is non-empty.
     */
    private static final String OBJECTID = "objectId";

    private static final String OBJECTTYPE_APSSID = "objectType";

    /**
     * tenantId
     */
    private static final String TENANTID_APSSID = "tenantId";

    /**
     * policyId
     */
    private static final String POLICYID_APSSID = "policyId";

    /**
     * constant of delete
     */
    private static final String CONFIG_OPERATION_DELETE = "delete";

    /**
     * max of ssid
     */
    private static final int SSID_MAXNUMBER = 16;

    private APSsidHandlerUtil() {
    }

    /**
     * Appends to operationObjs one Merge object for each id in changeTagIds that is not in
     * oldTagIds, then one Remove object for each old id not found in changeTagIds. Example: old
     * [a, b], new [b, c] gives c Merge, then a Remove; b is dropped from the remove list. Every
     * object is given oldTagIds as its old tag list, which classifyDevicesWithNoTag reads later.
     */
    public static void calSsid(List<ApTagOperationObj> operationObjs, List<String> changeTagIds,
        List<String> oldTagIds) {
        List<String> toDelIds = new ArrayList<>();
        // Starts from all old ids and strikes out each one that is kept, so what is left is
        // exactly the set to remove.
        toDelIds.addAll(oldTagIds);
        for (String id : changeTagIds) {
            if (!oldTagIds.contains(id)) {
                ApTagOperationObj aObj = new ApTagOperationObj();
                aObj.setTagId(id);
                aObj.setOldSsidTags(oldTagIds);
                aObj.setOperation(OperationBase.Merge);
                operationObjs.add(aObj);
            } else {
                // List.remove drops only the first match, so an id listed twice in oldTagIds still
                // leaves one copy to be removed.
                toDelIds.remove(id);
            }
        }
        for (String id : toDelIds) {
            ApTagOperationObj aObj = new ApTagOperationObj();
            aObj.setTagId(id);
            aObj.setOldSsidTags(oldTagIds);
            aObj.setOperation(OperationBase.Remove);
            operationObjs.add(aObj);
        }
    }

    /**
     * Builds an equality filter for each non-empty argument on top of the fixed apssid policy
     * filter; an empty or null argument widens the query instead of matching empty values.
     */
    private static List<ProfileRelEntity> getProfileRelEntityListByObject(String objectId, String objectType,
        String tenantId, String policyId) throws BusinessException {
        List<Filter> filters = new ArrayList<>();
        FilterUtil.setEqFilter("policyIdentify", POLICYIDENTIFIER_APSSID, filters);

        if (StringUtil.isNotEmpty(objectId)) {
            FilterUtil.setEqFilter(OBJECTID, objectId, filters);
        }
        if (StringUtil.isNotEmpty(objectType)) {
            FilterUtil.setEqFilter(OBJECTTYPE_APSSID, objectType, filters);
        }
        if (StringUtil.isNotEmpty(tenantId)) {
            FilterUtil.setEqFilter(TENANTID_APSSID, tenantId, filters);
        }
        if (StringUtil.isNotEmpty(policyId)) {
            FilterUtil.setEqFilter(POLICYID_APSSID, policyId, filters);
        }
        return IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
    }

    /**
     * Deep-copies an ApSsids config for a new site template: each SSID gets a fresh id, and the
     * source object's profile relations for the old id are cloned onto siteTemplateId and the new
     * id. Any other DataObject is returned unchanged.
     */
    public static DataObject copyApssidProfileRel(DataObject config, String objectId, String tenantId,
        String siteTemplateId) throws BusinessException {
        if (!(config instanceof ApSsids)) {
            return config;
        }
        LOGGER.info("begin change to List<Ssid>  with config ");
        final ApSsids apSsids = (ApSsids) config;
        List<Ssid> ssidList = apSsids.getSsid();
        IProfileRelApi relService = IProfileRelApi.getInstance();
        ApSsidsBuilder apSsidsBuilder = new ApSsidsBuilder();
        List<Ssid> ssids = new ArrayList<>();
        List<ProfileRelEntity> newRelEntityResult = new ArrayList<>();
        String oldId;
        String newId;
        for (Ssid ssid : ssidList) {
            LOGGER.info("ssid value is: {}", ssid);
            SsidBuilder ssidBuilder = new SsidBuilder(ssid);
            oldId = ssidBuilder.getId();
            newId = UUIDUtil.generateUuid();
            // Regenerates until the new id differs from the old one, so a copied SSID never keeps
            // its source id; an empty old id skips the check.
            while (StringUtil.isNotEmpty(oldId) && oldId.equals(newId)) {
                newId = UUIDUtil.generateUuid();
            }
            // Relations are looked up on the source object typed as site template with the old
            // SSID id as policyId; when the SSID has no id the policyId filter is dropped and the
            // query matches every apssid relation of that object.
            List<ProfileRelEntity> profileList =
                getProfileRelEntityListByObject(objectId, EConfigObjectType.SITETEMPLATE.getValue(), tenantId, oldId);
            LOGGER.info("profileList is not null,begin to change!The size is {}", profileList.size());
            if (!CollectionUtil.isCollectionEmpty(profileList)) {
                for (ProfileRelEntity relEntity : profileList) {
                    // Each queried entity gets a new primary key and is re-pointed at the target
                    // template and new SSID id, so saving it adds a relation rather than
                    // overwriting the source one.
                    relEntity.setId(UUID.randomUUID().toString());
                    relEntity.setObjectId(siteTemplateId);
                    relEntity.setPolicyId(newId);
                    newRelEntityResult.add(relEntity);
                }
            }
            ssidBuilder.setId(newId);
            ssids.add(ssidBuilder.build());
        }

        List<Ssid> newSsidList = SsidCloneUtil.convertOweSsidList(ssids);
        if (!CollectionUtil.isCollectionEmpty(newRelEntityResult)) {
            // All cloned relations are saved in one batch after the loop, and only when there is
            // at least one.
            relService.saveProfileRelEntitys(newRelEntityResult);
        }
        apSsidsBuilder.setSsid(newSsidList);
        // The builder starts empty, so the four global flags must be copied explicitly or they
        // would be lost in the copy.
        apSsidsBuilder.setGlobalHttpsRedirectEnable(apSsids.isGlobalHttpsRedirectEnable());
        apSsidsBuilder.setGlobalWeChatEnable(apSsids.isGlobalWeChatEnable());
        apSsidsBuilder.setHttpEnable(apSsids.isHttpEnable());
        apSsidsBuilder.setPpskGlobal(apSsids.isPpskGlobal());
        return apSsidsBuilder.build();
    }

    /**
     * Returns the set of non-null ids in failedConfigStates, or a new empty set when the input is
     * empty or holds no ids.
     */
    public static Set<String> getfailSsidConfig(List<FeatureItemStateContent> failedConfigStates) {
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.info("ApSsidHandler convertToFailedConfig failed is null.");
            return new HashSet<>();
        }
        Set<String> apssidId = getfailedSsidSet(failedConfigStates);
        if (CollectionUtil.isCollectionEmpty(apssidId)) {
            LOGGER.info("ApSsidHandler convertToFailedConfig failed id is empty.");
            return new HashSet<>();
        }
        LOGGER.info("ApSsidHandler convertToFailedConfig failed ids:{}.", CommonEncodeForLog.commonEncodeForLog(
            apssidId));
        return apssidId;
    }

    private static Set<String> getfailedSsidSet(List<FeatureItemStateContent> failedConfigStates) {
        Set<String> apssidId = new HashSet<>();
        for (FeatureItemStateContent featureItem : failedConfigStates) {
            if (null != featureItem.getId()) {
                apssidId.add(featureItem.getId());
            }
        }
        return apssidId;
    }

    /**
     * Returns null when there is nothing to delete or the device cannot be found; otherwise it
     * changes the passed configObject itself, pointing it at the device's group with device type
     * "deviceGroup", and returns that same object.
     */
    public static ConfigObject getDeleteSsidConfigObject(List<String> toDelApSsidIdList, ConfigObject configObject)
        throws BusinessException {
        if (CollectionUtil.isCollectionEmpty(toDelApSsidIdList)) {
            return null;
        }
        final ServiceCommResult<DeviceEntity> result =
            IDeviceApi.getInstance().getDeviceById(configObject.getObjectId());
        if (result == null || result.getData() == null) {
            LOGGER.error("Device not exist, No devices will be configed.");
            return null;
        }
        ConfigObject configTempObject = configObject;
        LOGGER.info("get device by id success, device:{}", CommonEncodeForLog.commonEncodeForLog(result.getData()));
        configTempObject.setObjectId(result.getData().getDeviceGroupId());
        configTempObject.setDeviceType("deviceGroup");
        return configTempObject;
    }

    /**
     * siteTemplateIds must be non-empty; only the first id is used. The templates are read before
     * any message is sent, and if none exist nothing is sent.
     */
    public static void unbindSiteTempRelForAccess(String tenantId, List<String> siteTemplateIds,
        List<String> siteIds) throws BaseException {
        BusinessConfigTemplateService service =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == service) {
            LOGGER.error("Get BusinessConfigTemplateService failed");
            return;
        }

        List<ConfigTemplate> oldConfigTemplates = service.getTemplates(siteTemplateIds.get(0),
            EConfigObjectType.SITETEMPLATE.getValue(), tenantId,
            Collections.singletonList(EPolicyIdentify.getPolicyIdentifyValue("apssid")));
        if (CollectionUtil.isCollectionEmpty(oldConfigTemplates)) {
            LOGGER.warn("unbindSiteTempRelForAccess old template is null.");
            return;
        }
        ConfigTemplate oldTemp = oldConfigTemplates.get(0);
        for (String bindSiteId : siteIds) {
            // Here the first template argument is null and the template being unbound takes the
            // slot that clearOldSsids fills with the site's own template.
            SsidSecUtil.sendTempSsidChangeDmq(tenantId, null, oldTemp, oldTemp.getObjectId(), bindSiteId);
        }
    }

    /**
     * Order matters: profile relations go first, even when the service bean is missing; the old
     * templates are read before deleteByObjectIdsTypePolicyIdentify so they remain available for
     * user-group cleanup and for the change messages. siteTemplateIds must be non-empty.
     */
    public static void delSiteTempConfigAndRelation(String tenantId, List<String> siteTemplateIds,
        List<String> allBoundSiteIds) throws BaseException {
        deleteRelation(siteTemplateIds);

        BusinessConfigTemplateService service =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == service) {
            LOGGER.error("Get BusinessConfigTemplateService failed");
            return;
        }
        String ssidPolicy = EPolicyIdentify.getPolicyIdentifyValue("apssid");
        List<ConfigTemplate> oldConfigTemplates = service.getTemplates(siteTemplateIds.get(0),
            EConfigObjectType.SITETEMPLATE.getValue(), tenantId, Collections.singletonList(ssidPolicy));
        // delete bound relation
        LOGGER.info("old template size {}.", (CollectionUtil.isCollectionEmpty(oldConfigTemplates) ? 0
            : oldConfigTemplates.size()));
        // Receives the list as read, possibly null or empty; the size log above treats null as 0.
        UserGroupRelUtil.deleteSiteTempGroupUserRf(oldConfigTemplates);

        service.deleteByObjectIdsTypePolicyIdentify(tenantId, siteTemplateIds,
            EConfigObjectType.SITETEMPLATE.getValue(), ssidPolicy);
        // no sites, no dmq
        if (!CollectionUtil.isCollectionEmpty(allBoundSiteIds)) {
            // Only the first bound site is checked; if it is no longer bound to any site template,
            // no change message is sent for any site.
            String siteTempId = SsidSecUtil.getSiteTempIdBySiteId(tenantId, allBoundSiteIds.get(0));
            if (StringUtil.isStringEmpty(siteTempId)) {
                LOGGER.warn("sites {} has no bind with siteTemplate {}.", allBoundSiteIds, siteTemplateIds.get(0));
                return;
            }
        }

        // send dmq
        if (!CollectionUtil.isCollectionEmpty(oldConfigTemplates)) {
            ConfigTemplate oldTemp = oldConfigTemplates.get(0);
            if (!CollectionUtil.isCollectionEmpty(allBoundSiteIds)) {
                for (String bindSiteId : allBoundSiteIds) {
                    // One change message per bound site, each built from the first old template
                    // and that template's own object id.
                    SsidSecUtil.sendTempSsidChangeDmq(tenantId, null, oldTemp, oldTemp.getObjectId(), bindSiteId);
                }
            }
        }
    }

    /**
     * Deletes every apssid profile relation whose objectId is in objectIds. A BusinessException is
     * logged and not rethrown, so callers go on with their later steps even when this cleanup
     * fails.
     */
    private static void deleteRelation(List<String> objectIds) {
        LOGGER.info("enter into function deleteObjectConfigAndRelation.");
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            return;
        }

        try {
            List<Filter> filters = new ArrayList<>();
            FilterUtil.setEqFilter("policyIdentify", POLICYIDENTIFIER_APSSID, filters);
            FilterUtil.setInFilter(OBJECTID, objectIds, filters);
            List<ProfileRelEntity> allProfileRels = IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
            if (!CollectionUtil.isCollectionEmpty(allProfileRels)) {
                // Deletion is by primary key, so the matched entities are first reduced to their
                // ids.
                List<String> ids = new ArrayList<>();
                for (ProfileRelEntity entity : allProfileRels) {
                    ids.add(entity.getId());
                }
                LOGGER.info("profileRel deleteProfileRelByID :{}", ids);
                IProfileRelApi.getInstance().deleteProfileRelByID(ids);
            }
        } catch (BusinessException e) {
            LOGGER.error("profile is not empty or delete profile failed!", e);
        }
    }

    /**
     * siteIds must be non-empty. The site template id is read from the first site before any
     * cleanup, and is then used for all the sites in clearOldSsids.
     */
    public static void delSiteConfigAndRelation(String tenantId, List<String> siteIds) throws BaseException {
        String siteTempId = SsidSecUtil.getSiteTempIdBySiteId(tenantId, siteIds.get(0));
        deleteRelation(siteIds);
        UserGroupRelUtil.deleteSiteGroupUserRf(siteIds);
        clearOldSsids(tenantId, siteIds, siteTempId);

    }

    /**
     * Recomputes SSID config for each site from its own templates and the shared site template,
     * then sends one change message per site. A site is skipped with a warning only when it has
     * neither its own template nor a site template.
     */
    private static void clearOldSsids(String tenantId, List<String> siteIds, String siteTempId) throws BaseException {
        BusinessConfigTemplateService service =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == service) {
            LOGGER.error("Get BusinessConfigTemplateService failed");
            return;
        }
        String ssidPolicy = EPolicyIdentify.getPolicyIdentifyValue("apssid");

        // get site template for beforeList
        List<ConfigTemplate> newConfigTemplates = service.getTemplates(siteTempId,
            EConfigObjectType.SITETEMPLATE.getValue(), tenantId, Collections.singletonList(ssidPolicy));
        // Null when the site template has no apssid template; later steps must accept that null.
        ConfigTemplate siteTempConfigTemplate = CollectionUtil
            .isCollectionEmpty(newConfigTemplates) ? null : newConfigTemplates.get(0);

        List<ConfigTemplate> configTemplates = service.getTemplates(siteIds, tenantId, ssidPolicy);
        Map<String, ConfigTemplate> tempMap = null;
        // 默认更新全的站点数据
        if (!CollectionUtil.isCollectionEmpty(configTemplates)) {
            // Keyed by objectId, which is the site id; Collectors.toMap throws
            // IllegalStateException if two templates share one objectId.
            tempMap = configTemplates.stream().collect(Collectors.toMap(op -> op.getObjectId(), op -> op));
            SsidUtil.updateSiteSsidConfigTemplates(service, configTemplates);
            // Runs only when at least one site has its own template, after those templates have
            // been updated.
            SsidChangeUtil.onConfigChangeListener(tenantId, siteTempId, configTemplates, siteTempConfigTemplate);
        }

        // send sites changed dmq
        ConfigTemplate siteTemp = null;
        String objectId = null;
        for (String bindSiteId : siteIds) {
            siteTemp = (null == tempMap ? null : tempMap.get(bindSiteId));
            if (null == siteTemp && null == siteTempConfigTemplate) {
                LOGGER.warn("Both site {} and siteTemplate {} ssids are null", bindSiteId, siteTempId);
                continue;
            }
            // The site's own template wins. Example: site S1 with a template T1 uses T1's object
            // id; site S2 without one falls back to the site template's object id.
            objectId = (null != siteTemp ? siteTemp.getObjectId() : siteTempConfigTemplate.getObjectId());
            SsidSecUtil.sendTempSsidChangeDmq(tenantId, siteTempConfigTemplate, siteTemp, objectId, bindSiteId);
        }
    }

    /**
     * Acts only when the stored SSID has an id equal to the northbound one, and changes
     * northboundObject in place: its portal content is merged with the stored one, and its policy
     * is replaced by the merge of itself with the stored SSID's policy.
     */
    public static void buildSsidMergeConfig(ApSsidConfig northboundObject, Ssid ssid) {
        LOGGER.info("buildSsidMergeConfig. ApSsidConfig={},Ssid={}", northboundObject, ssid);
        // 如果旧值ssid id相等，则合并
        if (null != ssid.getId() && ssid.getId().equals(northboundObject.getId())) {
            // 新旧ssidAuth都不为空时才需要更新
            if (northboundObject.getSsidAuth() != null && ssid.getAuth() != null) {
                PortalContent northPortal = northboundObject.getSsidAuth().getPortal();
                if (northPortal != null) {
                    PortalTemplateUtil.mergePortalContent(northPortal, ssid.getAuth().getPortal());
                }
            }

            PolicyContent northPolicy = northboundObject.getSsidPolicy();
            if (northPolicy != null) {
                // Wraps the stored SSID in an ApSsidConfig so that its policy can be read in the
                // same PolicyContent form as the northbound one.
                ApSsidConfig oldSsidConfig = new ApSsidConfig(ssid, true);
                northboundObject.setSsidPolicy(
                    PolicyContentUtil.mergeSsidPolicy(northPolicy, oldSsidConfig.getSsidPolicy()));
            }
        }
    }

    /**
     * Returns one id-only ApTag for each Remove operation recorded under this SSID's id; the
     * result is an empty list when the map is null or empty or has no entry for the SSID.
     */
    public static List<ApTag> buildToRemoveTagList(Ssid ssid, Map<String, List<ApTagOperationObj>> ssidTagMap) {
        List<ApTag> toRemoveTagList = new ArrayList<>();
        if (null != ssidTagMap && !ssidTagMap.isEmpty()) {
            if (ssidTagMap.containsKey(ssid.getId())) {
                for (ApTagOperationObj tagObj : ssidTagMap.get(ssid.getId())) {
                    if (OperationBase.Remove.equals(tagObj.getOperation())) {
                        ApTagBuilder apTagBuilder = new ApTagBuilder();
                        apTagBuilder.setId(tagObj.getTagId());
                        toRemoveTagList.add(apTagBuilder.build());
                    }
                }
                LOGGER.info("buildToRemoveTagList. toRemoveTagList={}", toRemoveTagList);
            }
        }
        return toRemoveTagList;
    }

    /**
     * Delegates to ConvertToSegmentLogObjectUtil with the same arguments and returns its result.
     */
    public static List<ConfigFrameworkLogObject> convertToSegmentLogObject(HttpServletRequest request,
        List<ConfigFrameworkLogObject> configFrameworkLogObjects, List<String> operationDetail,
        ApSsidConfig apSsidConfig, BaseException e) {
        return ConvertToSegmentLogObjectUtil.convertToSegmentLogObject(request, configFrameworkLogObjects,
            operationDetail, apSsidConfig, e);
    }

    /**
     * Delegates to ConvertToSegmentLogObjectUtil with the same arguments.
     */
    public static void initOperationDetail(ConfigObject configObject, String objId, String objName,
        List<String> operationDetail, String ssidName) {
        ConvertToSegmentLogObjectUtil.initOperationDetail(configObject, objId, objName, operationDetail, ssidName);
    }

    /**
     * Rebuilds only the failed part of an ApSsids config for a retry. It returns null when no
     * failed ids are found, when the old config is not ApSsids, or when no failed SSID is left to
     * resend.
     */
    public static DataObject convertToFailedConfig(DataObject oldConfig,
        List<FeatureItemStateContent> failedConfigStates, String operation, ConfigObject oldConfigObject,
        ThreadLocal<Boolean> reconfigProcess) throws BaseException {
        Set<String> apssidId = getfailSsidConfig(failedConfigStates);
        if (CollectionUtil.isCollectionEmpty(apssidId) || !(oldConfig instanceof ApSsids)) {
            return null;
        }
        ApSsids apssids = (ApSsids) oldConfig;
        Map<String, Ssid> map = SsidQueryUtil.convert2SsidMap(apssids.getSsid());
        List<Ssid> apSsidsList = new ArrayList<>();
        List<String> toDelApSsidIdList = new ArrayList<>();
        // Fills apSsidsList and toDelApSsidIdList from the failed ids and the id-to-SSID map of
        // the old config.
        SsidQueryUtil.buildSsidIdList(apssidId, apSsidsList, toDelApSsidIdList, map);
        if (CONFIG_OPERATION_DELETE.equals(operation)) {
            // This call retargets oldConfigObject to the device group, and the change remains on
            // the object even if the lookup below returns null and the method goes on to the
            // shared path.
            ConfigObject configObject = getDeleteSsidConfigObject(toDelApSsidIdList, oldConfigObject);
            if (configObject == null) {
                return null;
            }
            SsidConfigTempUtil ssidConfigTempUtil = new SsidConfigTempUtil();
            ApSsids ssids = ssidConfigTempUtil.getApSsidsByIds(toDelApSsidIdList, configObject);
            if (null != ssids) {
                ApSsidsBuilder apssidsbuilder = new ApSsidsBuilder(ssids);
                // The global portal setting on the rebuilt delete config is set from the full old
                // SSID map, not only from the SSIDs found for deletion.
                GlobalSetUtil.setDeleteGlobalPortal(map, apssidsbuilder);
                LOGGER.info("ApSsidHandler convertToFailedConfig delete end.");
                return apssidsbuilder.build();
            }
        }
        if (CollectionUtil.isCollectionEmpty(apSsidsList)) {
            LOGGER.info("ApSsidHandler convertToFailedConfig old ,failed has no same.");
            return null;
        }
        ApSsidsBuilder apssidsbuilder = new ApSsidsBuilder(apssids);
        List<Ssid> reApSsidsList = new ArrayList<>();
        for (Ssid ssid : apSsidsList) {
            // resetSoftGre appends to reApSsidsList, so the list starts empty and collects the
            // results for each failed SSID.
            SoftgreUtil.resetSoftGre(oldConfigObject.getTenantId(), ssid, reApSsidsList);
        }
        apssidsbuilder.setSsid(reApSsidsList);
        // The reconfiguration flag is cleared only on this path; the delete path above returns
        // before reaching it.
        reconfigProcess.set(false);
        LOGGER.info("ApSsidHandler convertToFailedConfig end.");
        return apssidsbuilder.build();

    }

    /**
     * Does nothing unless the SSID has operations in ssidTagMap and the first one records an empty
     * old tag list, meaning the SSID had no AP tags before. In that case each device without tags
     * gets the SSID added to its builder.
     */
    public static void classifyDevicesWithNoTag(List<DeviceEntity> devices, Ssid ssid,
            Map<DeviceEntity, ApSsidsBuilder> deviceToSsids,
            ApSsids ssids, Map<String, List<ApTagOperationObj>> ssidTagMap) {
        if (null == ssidTagMap) {
            return;
        }
        LOGGER.info("ssidTagMap is {}", ssidTagMap);
        List<ApTagOperationObj> apTagOperationObjs = ssidTagMap.get(ssid.getId());
        if (CollectionUtil.isCollectionEmpty(apTagOperationObjs)) {
            return;
        }
        // Only the first operation is checked because calSsid gives every operation of one change
        // the same old tag list.
        if (CollectionUtil.isCollectionEmpty(apTagOperationObjs.get(0).getOldSsidTags())) {
            if (CollectionUtil.isCollectionEmpty(devices)) {
                return;
            }
            // Each untagged device gets this SSID appended to its own builder, created on first use,
            // so SSIDs already assigned to it are kept.
            for (DeviceEntity dev : devices) {
                if (CollectionUtil.isCollectionEmpty(dev.getTagId())) {
                    ApSsidsBuilder ssidsBuilder = deviceToSsids.get(dev);
                    if (null == ssidsBuilder) {
                        ssidsBuilder = new ApSsidsBuilder(ssids);
                        // The copy constructor brings over the source's SSID list, so it is
                        // replaced with an empty mutable list that the add below can append to.
                        ssidsBuilder.setSsid(new ArrayList<>(SSID_MAXNUMBER));
                        ssidsBuilder.setHttpEnable(ssids.isHttpEnable());
                        deviceToSsids.put(dev, ssidsBuilder);
                    }
                    ssidsBuilder.getSsid().add(ssid);
                }
            }
        }
    }

    /**
     * Walks every SSID in ssids and updates deviceToSsids: an untagged SSID goes to all devices, a
     * tagged one to the devices carrying its tags, and a Remove copy goes to the devices whose
     * tags were dropped and, when the SSID had no tags before, to the untagged devices.
     */
    public static void dealSsidHelper(ApSsids ssids, List<DeviceEntity> allDevices,
            Map<DeviceEntity, ApSsidsBuilder> deviceToSsids,
            Map<String, List<ApTagOperationObj>> ssidTagMap) throws BaseException {
        // All builders created here start from this basic copy, so no device builder is based on
        // the full ssids object.
        ApSsids tempSsids = AclUtil.copyBasicSsids(ssids);
        List<Ssid> ssidList = ssids.getSsid();
        for (Ssid ssid : ssidList) {
            // no ap tag means all devices.
            if (CollectionUtil.isCollectionEmpty(ssid.getApTag())) {
                SsidSecUtil.classifyDevices(allDevices, ssid, deviceToSsids, tempSsids);
                continue;
            }
            List<DeviceEntity> curDevicesWithTag = TagUtil.getDevicesWithCenterApByApTags(ssid.getApTag());
            List<String> deviceIdsWithTag = SsidSecUtil.getdeviceIdsWithTag(curDevicesWithTag);
            SsidSecUtil.classifyDevicesWithTag(allDevices, curDevicesWithTag, ssid, deviceToSsids, tempSsids);

            List<DeviceEntity> removedDevicesWithTag = SsidSecUtil.getDevicesByApTags(buildToRemoveTagList(ssid,
                ssidTagMap));
            // The removed-tag device list is filtered using the ids of devices that carry a
            // current tag before Remove copies are assigned.
            SsidSecUtil.filterRemovedDeviceSWithTag(deviceIdsWithTag, removedDevicesWithTag);
            SsidBuilder builder = new SsidBuilder(ssid);
            builder.setOperation(OperationBase.Remove);
            SsidSecUtil.classifyDevicesWithTag(allDevices, removedDevicesWithTag, builder.build(), deviceToSsids,
                tempSsids);
            // Example: an SSID that had no tags and is now tagged T1 is sent as Remove to every
            // device without tags, while the devices carrying T1 received it above.
            classifyDevicesWithNoTag(allDevices, builder.build(), deviceToSsids, tempSsids, ssidTagMap);

        }
    }

    /**
     * Fills deviceToSsids only for a non-empty ApSsids config; any other config or an empty SSID
     * list leaves the map unchanged.
     */
    public static void filterTagDevice(DataObject config, List<DeviceEntity> allDevices,
                                 Map<DeviceEntity, ApSsidsBuilder> deviceToSsids,
                                 Map<String, List<ApTagOperationObj>> ssidTagMap) throws BaseException {
        if (!(config instanceof ApSsids)) {
            return;
        }
        ApSsids ssids = (ApSsids) config;
        if (CollectionUtil.isCollectionEmpty(ssids.getSsid())) {
            /*
             * 当ssidList为空时，按全部下发策略，不需要做设备筛选。
             */
            return;
        }
        try {
            APSsidHandlerUtil.dealSsidHelper(ssids, allDevices, deviceToSsids, ssidTagMap);
        } catch (ValidatorException | BusinessException e) {
            LOGGER.error("Fail to get devices by deviceIdList");
            // ValidatorException and BusinessException from the device and tag lookups are
            // reported as one DeviceConfigException with a fixed error code; other BaseExceptions
            // pass through unchanged.
            throw new DeviceConfigException("core.process.com.huawei.campus.deviceconfig.rpc.error.0302010003");
        }
    }
}

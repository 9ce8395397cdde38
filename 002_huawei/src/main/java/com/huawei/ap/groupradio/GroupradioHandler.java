/*
 * Handles the "groupradio" business config for AP device groups within the config framework. It
 * converts between the north-side GroupRadioConfig view and the GroupradiosBussiness YANG model,
 * validates and merges requests, and records the time-range template relation as part of building
 * a change. After saving, it runs follow-up tasks and a country-code change, and it also serves
 * site-template copy and initialisation, site creation, the device radio query and segment
 * logging. Tenant, object id and type come from getConfigObject(), which the framework sets for
 * the current call.
 */
package com.huawei.ap.groupradio;

import com.huawei.ap.groupradio.converter.GroupRadioBusiness2ConfigConverter;
import com.huawei.ap.groupradio.converter.GroupRadioConfig2BusinessConverter;
import com.huawei.ap.groupradio.handler.HandlerDoAfterSaveUtil;
import com.huawei.ap.groupradio.handler.HandlerGetDeviceRadioUtil;
import com.huawei.ap.groupradio.model.DeviceRadioConfig;
import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.ap.groupradio.util.GroupRadioHandlerUtil;
import com.huawei.ap.groupradio.util.MergeConfigUtil;
import com.huawei.ap.groupradio.util.SiteTemplateConfigUtil;
import com.huawei.ap.groupradio.validator.groupradioconfig.GroupRadioConfigValidator;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.TemplateNeType;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.common.initconfigtemplates.InitApRadio;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.PlatformException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Business config of groupradio.
 *
 */
@BusinessConfig(name = "groupradio",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012."
                + "GroupradiosBussiness", neTypes = BusinessConfig.NeTypeEnum.AP,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
@TemplateNeType(BusinessConfig.NeTypeEnum.AP)
public class GroupradioHandler extends AbstractConfigHandler<GroupRadioConfig>
        implements ISiteCreateHandler {
    /**
     * instance of logger object.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(GroupradioHandler.class);

    /**
     * Profile type shared by the relation-delete filter and the new relation record, so the delete
     * in updateTimeTemplateRel matches what it saves.
     */
    private static final String TIME_RANGE_PROFILE_TYPE = "timerange";

    /**
     * One converter instance is obtained once and reused for every business-to-view conversion.
     */
    private final GroupRadioBusiness2ConfigConverter business2ConfigConverter
        = GroupRadioBusiness2ConfigConverter.getInstance();

    /**
     * 字段为空时填充默认值
     */
    @Override
    public Object convertToView(Object config) throws BaseException {
        // Changes the passed config in place and returns it: the time template id is lowercased,
        // the three switches default to true when null, and the RTS/CTS threshold defaults to
        // 1400.
        GroupRadioConfig groupRadioConfig = (GroupRadioConfig) config;
        groupRadioConfig.setTimeTemplateId(StringUtil.toLowerCase(groupRadioConfig.getTimeTemplateId()));
        if (null == groupRadioConfig.getSmartRoam()) {
            groupRadioConfig.setSmartRoam(true);
        }
        if (null == groupRadioConfig.getScanSwitch()) {
            groupRadioConfig.setScanSwitch(true);
        }
        if (null == groupRadioConfig.getScanSwitch5g()) {
            groupRadioConfig.setScanSwitch5g(true);
        }
        if (null == groupRadioConfig.getRtsctsThreshold()) {
            groupRadioConfig.setRtsctsThreshold(1400);
        }

        return groupRadioConfig;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) {
        // Any other type, including null, yields a null view instead of an exception.
        if (!(config instanceof GroupradiosBussiness)) {
            return null;
        }
        return business2ConfigConverter.convertBusiness2Config(
                (GroupradiosBussiness) config);
    }

    @Override
    public DataObject convertToChangeConfig(GroupRadioConfig body, DataObject oldConfig)
            throws BaseException {
        // The time-template relation is rewritten while the change is built, so a request that
        // converts successfully updates the relation even before the change is saved.
        GroupradiosBussiness buildGroupradiosBussiness = GroupRadioConfig2BusinessConverter.getInstance()
                .convertConfig2Business(body).build();
        LOGGER.info("groupradiosBuilder: {}", buildGroupradiosBussiness);
        updateTimeTemplateRel(body);
        return buildGroupradiosBussiness;
    }

    public void siteTemplateDuplicate(ConfigTemplate configTemplate, String siteTemplateId,
                                      String configSource) throws BaseException {
        // Only the "copy" config source does anything; every other source returns without work.
        if ("copy".equals(configSource)) {
            if (null == configTemplate) {
                LOGGER.info("configTemplate is null");
                throw new ValidatorException("cbb.core.validator.0090050004");
            }
            String tenantId = configTemplate.getTenantId();
            String objectId = configTemplate.getObjectId();
            String policyIdentify = configTemplate.getPolicyIdentify();
            LOGGER.info("begin to copy groupradio tenantId : {},objectId：{},objectType: {},policyIdentify:{},"
                    + "siteTemplateId:{}", tenantId, objectId, configTemplate.getObjectType(), policyIdentify,
                siteTemplateId);

            // Copying needs the source object id, policy identify and tenant; if any is empty, a
            // validation error is raised.
            if (StringUtil.isStringEmpty(objectId) || StringUtil.isStringEmpty(policyIdentify) || StringUtil
                    .isStringEmpty(tenantId)) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"configTemplate"});
            }

            // Reads the source site template's groupradio config; if there is none, nothing is
            // copied and no error is raised.
            ConfigTemplate template = getConfigTemplate(objectId, EConfigObjectType.SITETEMPLATE, policyIdentify,
                    tenantId);
            if (null == template) {
                LOGGER.info("groupradio config is null!");
                return;
            }
            // The loaded template gets a fresh id and, further down, the target site template id
            // as its object, then is saved with its own content passed as the old config.
            template.setId(UUIDUtil.generateUuid());

            // 复制时间模板关联关系
            GroupRadioHandlerUtil.copyTimeTemplateRel(objectId, EConfigObjectType.SITETEMPLATE.getValue(), tenantId,
                    objectId, siteTemplateId);

            DataObject oldConfig = template.getConfigContent();
            LOGGER.info("groupradio oldConfig value is: {}", oldConfig);
            template.setObjectId(siteTemplateId);
            super.saveConfig(template, oldConfig, tenantId);
        }

    }

    private void updateTimeTemplateRel(GroupRadioConfig body) throws BusinessException {
        // The config object's id serves as the relation's policy id and as its object id.
        String id = getConfigObject().getObjectId();
        String timeTemplateId = body.getTimeTemplateId();
        LOGGER.info("updateTimeTemplateRel policyId:{}, profileId:{}", id, timeTemplateId);

        // Existing timerange relations for this policy and the "groupradio" identify are deleted
        // first, so at most one relation is added per call.
        if (!StringUtil.isStringEmpty(id)) {
            List<Filter> filters = new ArrayList<>();
            FilterUtil.setEqFilter("policyid", id, filters);
            FilterUtil.setEqFilter("profiletype", TIME_RANGE_PROFILE_TYPE, filters);
            FilterUtil.setEqFilter("policyIdentify", "groupradio", filters);
            IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(filters);
        }
        // An empty time template id only clears the relations; a non-empty one adds a single new
        // relation with a random id.
        if (!StringUtil.isStringEmpty(timeTemplateId)) {
            ProfileRelEntity rel = new ProfileRelEntity();
            rel.setId(UUID.randomUUID().toString());
            rel.setTenantId(getConfigObject().getTenantId());
            rel.setProfileId(timeTemplateId);
            rel.setProfileType(TIME_RANGE_PROFILE_TYPE);
            rel.setObjectId(getConfigObject().getObjectId());
            rel.setObjectType(getConfigObject().getObjectType().getValue());
            rel.setPolicyId(id);
            rel.setPolicyIdentify("groupradio");
            IProfileRelApi.getInstance().saveProfileRel(rel);
        }
    }

    @Override
    public Object mergeConfig(GroupRadioConfig body, DataObject oldConfig)
            throws BaseException {
        // Merging is done entirely by MergeConfigUtil, scoped to the current tenant.
        return MergeConfigUtil.getMergeConfig(body, oldConfig, getConfigObject().getTenantId());
    }

    @Override
    public void validator(GroupRadioConfig body, DataObject oldConfig) throws BaseException {
        String tenantId = getConfigObject().getTenantId();
        // Validation is tenant-scoped; the old config is not consulted here.
        GroupRadioConfigValidator.getInstance().validateGroupRadioConfig(body, tenantId);
    }

    /**
     * Left empty, so this handler records no per-device config state.
     */
    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
                                  Map<String, String> deviceIdToMessageId)
            throws BaseException {

    }

    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, GroupRadioConfig config,
                            DataObject newConfig, DataObject oldConfig) throws PlatformException {
        HandlerDoAfterSaveUtil doAfterSaveUtil = HandlerDoAfterSaveUtil.getInstance();
        // Follow-up tasks run first, then the country code change, which receives the old config
        // along with the new country code.
        doAfterSaveUtil.executeTask(objectId, configObjectType, config, newConfig, getConfigObject().getTenantId());
        // 变更AP国家码
        doAfterSaveUtil.changeCountryCode(objectId, config.getCountryCode(), oldConfig);
    }

    public void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId, List<String> siteTemplateIds,
                                    List<String> siteIds) throws BusinessException {
        // Create, delete and similar site-template events are all handled by
        // SiteTemplateConfigUtil with the given template and site ids.
        SiteTemplateConfigUtil.processSiteTemplateConfig(functionType, tenantId, siteTemplateIds, siteIds);
    }

    public void initSiteTempConfig(String tenantId, String siteTemplateId, String sourceId, String configSource)
            throws BusinessException {
        // Initialisation needs only the tenant, target site template and config source.
        SiteTemplateConfigUtil.initSiteTempConfig(tenantId, siteTemplateId, configSource);
    }

    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("ApGroupRadioHandler SiteCreateEnntity cfgOriginalType:{}, type:{}, typeList:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList());

        // Cloned sites get no template here; only sites of type 1 get a default AP radio template.
        if ("Clone".equalsIgnoreCase(siteCreateEntity.getCfgOriginalType())) {
            return null;
        }

        if (siteCreateEntity.getType() == 1) {
            ConfigTemplate configTemplateApRadio = null;
            // A build failure is logged and null is returned, so site creation goes on without a
            // radio template.
            try {
                configTemplateApRadio = InitApRadio.buildAPRadioConfigTemplates(siteCreateEntity.getSiteId(),
                        siteCreateEntity.getTenantId());
            } catch (BaseException e) {
                LOGGER.error("error: ", e);
            }
            return configTemplateApRadio;
        }

        return null;
    }

    /**
     * Tells the framework which view class request bodies for this handler map to.
     */
    public Class<?> getUiConfigClass() {
        return GroupRadioConfig.class;
    }

    public DeviceRadioConfig getDeviceRadio(String objectId, EConfigObjectType objectType,
                                            MultivaluedMap<String, String> queryMap, String tenantId)
            throws BaseException {
        // The device radio query is delegated as a whole, with the caller's query parameters
        // passed through.
        return HandlerGetDeviceRadioUtil.getInstance().getDeviceRadio(objectId, objectType, queryMap, tenantId);
    }

    /**
     * Returns null for both delete hooks, so this handler builds no delete configuration.
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
                                          DataObject changeConfig, ConfigData configData) throws BaseException {
        return null;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        return null;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig)
            throws BaseException {
        // A null change yields null rather than an empty list; otherwise the list holds one item
        // with operation 2 and no other fields set.
        if (null == changeConfig) {
            LOGGER.info("The changeConfig is null.");
            return null;
        }

        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        ConfigFeatureItemStateModel radioItem = new ConfigFeatureItemStateModel();
        radioItem.setOperation(2);

        result.add(radioItem);
        return result;
    }

    /**
     * Always true, so the framework writes segment logs for this handler through
     * convertToSegmentLogForUI.
     */
    public boolean isNeedWriteSegmentLogs() {
        LOGGER.debug("ApRadio isNeedWriteSegmentLogs: TRUE");
        return true;
    }

    public List<ConfigFrameworkLogObject> convertToSegmentLogForUI(HttpServletRequest request,
        String objId, String objName, Object northboundObject, BaseException e) {
        LOGGER.debug("ApRadio convertToSegmentLogObject");
        // Log objects are built from the current config object together with the request's object
        // id, name, body and any error.
        return GroupRadioHandlerUtil.convertToSegmentLogObject(getConfigObject(), objId, objName, northboundObject, e);
    }
}

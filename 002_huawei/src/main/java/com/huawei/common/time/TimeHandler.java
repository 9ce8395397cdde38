/*
 * Handles the "time" business configuration for devices and device groups, converting between the
 * UI model TimeConfig and the TimeBusiness data object and choosing which devices receive it.
 * getDeviceIdList gathers target devices by type, and reconfig and batchReconfig skip "AR" devices
 * when the tenant feature is "evpn", the same rule getDeviceIdList applies. updateConfigState
 * trims the caller's device-to-message map before delegating to the parent class. templateConfig
 * relies on this by passing that same trimmed map on to synconfig. Site lifecycle calls create,
 * restore or delete time templates through BusinessConfigTemplateService, and two query methods
 * answer time zone lookups from TimeConfigUtil's zone map.
 */
package com.huawei.common.time;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.TemplateNeType;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.spi.tenantservice.api.TenantConfigService;
import com.huawei.campus.cfgservice.spi.tenantservice.model.FeatureDto;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.initconfigtemplates.InitTimeZone;
import com.huawei.common.time.model.TimeConfig;
import com.huawei.common.time.model.TimeZoneInfoDto;
import com.huawei.common.time.validator.TimeValidator;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.TimeBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.TimeBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler for time configuration<br>
 */
@BusinessConfig(name = "time", neTypes = BusinessConfig.NeTypeEnum.COMMON,
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP},
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.TimeBusiness")
@TemplateNeType
public class TimeHandler extends AbstractConfigHandler<TimeConfig> implements ISiteCreateHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(TimeHandler.class);

    // Reports TimeConfig as the UI model class handled by this handler.
    @Override
    public Class<?> getUiConfigClass() {
        return TimeConfig.class;
    }

    // Validation ignores oldConfig and checks the body only against the current config object,
    // through the TimeValidator singleton.
    @Override
    public void validator(TimeConfig body, DataObject oldConfig) throws BaseException {
        TimeValidator.getInstance().validatorTime(body, super.getConfigObject());
    }

    // No merging with oldConfig happens: the change object itself is returned for saving.
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        return changeConfig;
    }

    // Builds the device data object from the UI body using the current config object's tenant id,
    // and always marks it with the Replace operation rather than Merge.
    @Override
    public DataObject convertToChangeConfig(TimeConfig body, DataObject oldConfig) throws BaseException {
        return body.convertToNtpBusinessBuilder(super.getConfigObject().getTenantId())
                .setOperation(OperationBase.Replace).build();
    }

    // Any config that is not a TimeBusiness, including null, yields null instead of a view;
    // otherwise the view is built from the config together with the current config object.
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        if (!(config instanceof TimeBusiness)) {
            return null;
        }
        return new TimeConfig((TimeBusiness) config, super.getConfigObject());
    }

    // The object-based view passes its input through unchanged.
    @Override
    public Object convertToView(Object config) throws BaseException {
        return config;
    }

    // Both delete hooks return null, so this handler builds no delete configuration from
    // templates.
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

    // Produces at most one state item: a single entry named "time" with operation code 2 for a
    // TimeBusiness change, and an empty list for anything else, including null.
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (!(changeConfig instanceof TimeBusiness)) {
            return result;
        }
        ConfigFeatureItemStateModel timeItem = new ConfigFeatureItemStateModel();
        timeItem.setName("time");
        timeItem.setOperation(2);
        result.add(timeItem);
        return result;
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        // Ids are appended in a fixed order: AP, then FW, then LSW, then AR. AP ids are left out
        // whenever CommonUtil.isDeviceGroupTypeContainsAC is true for this object, and each empty
        // lookup result is simply skipped.
        List<String> deviceIdList = new ArrayList<>();

        // 设备组
        if (!CommonUtil.isDeviceGroupTypeContainsAC(objectType, objectId)) {
            // 获取AP设备ID列表
            List<String> apIds = businessConfigService.getDeviceIdList(objectId, objectType, tenantId, "AP");
            if (!CollectionUtil.isCollectionEmpty(apIds)) {
                deviceIdList.addAll(apIds);
            }
        }
        // 获取FW设备列表
        List<String> fwIds = businessConfigService.getDeviceIdList(objectId, objectType, tenantId, "FW");
        if (!CollectionUtil.isCollectionEmpty(fwIds)) {
            deviceIdList.addAll(fwIds);
        }
        // 获取LSW设备列表
        List<String> lswIds = businessConfigService.getDeviceIdList(objectId, objectType, tenantId, "LSW");
        if (!CollectionUtil.isCollectionEmpty(lswIds)) {
            deviceIdList.addAll(lswIds);
        }

        // 非evpn特性才能下发AR
        FeatureDto featureDto = TenantConfigService.getInstance().getFeature(tenantId);
        // The feature check uses case-sensitive equals, so only the exact value "evpn" drops AR
        // ids; a feature of "EVPN" would still include them.
        if (!"evpn".equals(featureDto.getFeature())) {
            // 获取AR设备ID列表
            List<String> arIds = businessConfigService.getDeviceIdList(objectId, objectType, tenantId, "AR");
            if (!CollectionUtil.isCollectionEmpty(arIds)) {
                deviceIdList.addAll(arIds);
            }

        }
        return deviceIdList;
    }

    // Single-template batch reconfig returns null; batch work goes through batchReconfig below
    // instead.
    @Override
    public DataObject batchReConfig(String deviceId, ConfigTemplate config) {
        return null;
    }

    // Only the group template is used: devConfig is ignored, and a null grpConfig means nothing
    // happens. For an "AR" device (type compared ignoring case), the feature is read for the group
    // template's tenant, and "evpn" stops the push. A BaseException from any step is logged and
    // swallowed, so callers receive no failure signal.
    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        try {
            if (grpConfig == null) {
                return;
            }
            ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(deviceId);
            // If the device lookup returns no data, the type check is skipped and reConfig still
            // runs.
            if (result.getData() != null && "AR".equalsIgnoreCase(result.getData().getType())) {
                FeatureDto featureDto = TenantConfigService.getInstance().getFeature(grpConfig.getTenantId());
                // evpn特性不能下发AR
                if ("evpn".equals(featureDto.getFeature())) {
                    return;
                }
            }
            reConfig(deviceId, grpConfig);
        } catch (BaseException e) {
            LOGGER.error("Reconfig device {} error:.", deviceId, e);
        }
    }

    /**
     * reconfig with the first template of configList, AR is skipped under evpn feature
     *
     * @param deviceId   deviceId
     * @param configList configList
     * @param type       type
     * @return Map Map
     */
    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        // If the device or feature lookup throws a BaseException, nothing is added here, and
        // super.batchReconfig still runs with this empty list.
        List<ConfigTemplate> needConfigList = new ArrayList<>();
        try {
            DeviceEntity result = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
            // Here the tenant comes from the device entity, not from a template as in reconfig.
            // Returning null under "evpn" skips the parent batch call entirely.
            if (result != null && "AR".equalsIgnoreCase(result.getType())) {
                FeatureDto featureDto = TenantConfigService.getInstance()
                        .getFeature(result.getTenantId());
                // evpn特性不能下发AR
                if ("evpn".equals(featureDto.getFeature())) {
                    return null;
                }
            }
            // Only the first template is kept, and the rest of configList is ignored. An empty
            // configList makes get(0) throw IndexOutOfBoundsException, which is not a
            // BaseException and so escapes this method.
            ConfigTemplate grpConfig = configList.get(0);
            needConfigList.add(grpConfig);
        } catch (BaseException e) {
            LOGGER.error("Reconfig device {} error:.", deviceId, e);
        }
        return super.batchReconfig(deviceId, needConfigList, type);
    }

    /**
     * 更新数据库配置状态
     *
     * @param policyIdentify  配置业务标识
     * @param changeConfig    配置对象
     * @param deviceIdToMsgId key为设备ID，value为消息配置ID
     * @throws BaseException 基础异常类
     */
    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
                                  Map<String, String> deviceIdToMsgId) throws BaseException {
        // A null map goes straight to the parent call without filtering.
        if (null != deviceIdToMsgId) {
            List<DeviceEntity> allDevices = getDevicesInConfigObject(deviceIdToMsgId.keySet());
            if (!CollectionUtils.isEmpty(allDevices)) {
                // Devices for which DistriCenterApUtil.isDistriAp returns true are removed from
                // the caller's own map before the parent call, so the parent state update never
                // sees them. Callers that reuse the map afterwards, as templateConfig does, lose
                // those entries too. Despite the lambda parameter name, the removed keys are
                // device ids.
                allDevices.stream().filter(device -> DistriCenterApUtil.isDistriAp(device)
                        && deviceIdToMsgId.containsKey(device.getId())).map(DeviceEntity::getId)
                        .forEach(messageId -> {
                            String s = deviceIdToMsgId.remove(messageId);
                        });
            }
        }
        super.updateConfigState(policyIdentify, changeConfig, deviceIdToMsgId);
    }

    // Cloned sites ("Clone", compared ignoring case) get no template here. Every other site gets
    // the time zone templates that InitTimeZone builds for its site and tenant.
    @Override
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("TimeHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(),
                siteCreateEntity.getTypeList());
        if ("Clone".equalsIgnoreCase(siteCreateEntity.getCfgOriginalType())) {
            return null;
        }
        return InitTimeZone.buildTimeZoneConfigTemplates(siteCreateEntity.getSiteId(),
                siteCreateEntity.getTenantId());
    }

    // Builds one default template per object id with InitTimeZone and saves them all in one call.
    // An empty id list only logs and returns. A missing template service, a null result or an
    // unsuccessful result throws BusinessException with the same code.
    private void setTemplateDefaultConfig(String tenantId, List<String> objectIds, EConfigObjectType objectType)
            throws BusinessException {
        LOGGER.info("setTemplateDefaultConfig:begin.");
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            LOGGER.error("setTemplateDefaultConfig:input objectIds is empty.");
            return;
        }
        List<ConfigTemplate> configTemplateList = new ArrayList<>();
        for (String objectId : objectIds) {
            ConfigTemplate templateConfig
                    = InitTimeZone.getDefaultTimeConfigTemplates(objectId, tenantId, objectType);
            configTemplateList.add(templateConfig);
        }
        BusinessConfigTemplateService configService = getConfigTemplateService();
        if (null == configService) {
            LOGGER.error("setSitetemplateDefaultConfig:get service failed.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        CommonResult<ConfigTemplate> result = configService.saveConfigTemplates(configTemplateList);
        if (null != result && result.isSuccess()) {
            return;
        }
        LOGGER.error("setSitetemplateDefaultConfig:save template config failed.");
        throw new BusinessException("publicinfocode.internal.err.0x00c80018");
    }

    // Looks up the existing templates for the given objects under the TimeBusiness identify,
    // collects their ids and deletes them in one call. No ids or no templates found ends with an
    // error log only; a missing service or a failed delete throws BusinessException.
    private void deleteConfigTemplate(String tenantId, List<String> objectIds) throws BusinessException {
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            LOGGER.error("deleteConfigTemplate:objectIds is empty.");
            return;
        }

        BusinessConfigTemplateService configService = getConfigTemplateService();
        if (null == configService) {
            LOGGER.error("deleteConfigTemplate:get Service failed.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        String policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.TimeBusiness";
        List<ConfigTemplate> templateConfigList
                = configService.getTemplates(objectIds, tenantId, policyIdentify);
        if (CollectionUtil.isCollectionEmpty(templateConfigList)) {
            LOGGER.error("deleteConfigTemplate:get template list is empty.");
            return;
        }

        List<String> deleteList = new ArrayList<>();
        for (ConfigTemplate configTemp : templateConfigList) {
            deleteList.add(configTemp.getId());
        }

        CommonResult<ConfigTemplate> result = configService.deleteTemplate(deleteList);
        if (null != result && result.isSuccess()) {
            return;
        }
        LOGGER.error("deleteConfigTemplate:delete template list failed, something wrong!");
        throw new BusinessException("publicinfocode.internal.err.0x00c80018");
    }

    // Dispatches on functionType. Restoring defaults writes device-group templates for siteIds,
    // deleting site config removes the templates of siteIds, and deleting a site template removes
    // the templates of siteTemplateIds. Any other type is only logged and raises no exception.
    public void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId,
                                    List<String> siteTemplateIds, List<String> siteIds)
            throws BusinessException {
        if (EHandlerFunctionType.RECOVER_SITE_DEFAULT_CONFIG.equals(functionType)) {
            LOGGER.info("site Template Process:enter recover site default config.");
            setTemplateDefaultConfig(tenantId, siteIds, EConfigObjectType.DEVICE_GROUP);
        } else if (EHandlerFunctionType.DELETE_SITE_CONFIG_AND_RELATION.equals(functionType)) {
            LOGGER.info("site Template Process:enter delete site config process.");
            deleteConfigTemplate(tenantId, siteIds);
        } else if (EHandlerFunctionType.DELETE_SITE_TEMPLATE_AND_RELATION.equals(functionType)) {
            LOGGER.info("siteTemplateProcess:enter delete site template process.");
            deleteConfigTemplate(tenantId, siteTemplateIds);
        } else {
            LOGGER.error("siteTemplateProcess:not support.");
        }
    }

    public void initSiteTempConfig(String tenantId, String siteTemplateId, String sourceId,
                                   String configSource) throws BusinessException {
        // A configSource that StringUtil.isStringEmpty rejects throws BusinessException. After
        // that, only the exact value "default" writes a SITETEMPLATE default for siteTemplateId;
        // any other source returns without change.
        if (StringUtil.isStringEmpty(configSource)) {
            LOGGER.error("initSiteTempConfig:config source is null");
            throw new BusinessException("publicinfocode.para.is.null.validator.0x00c8000d");
        }

        if (configSource.equals("default")) {
            List<String> objectIds = new ArrayList<>();
            objectIds.add(siteTemplateId);
            setTemplateDefaultConfig(tenantId, objectIds, EConfigObjectType.SITETEMPLATE);
        }
    }

    /**
     * 查询夏令时zoneId列表
     * @param objectId 对象
     * @param policyIdentify 策略
     * @param queryMap 查询参数
     * @param tenantId 租户
     * @return List
     * @throws BusinessException 业务异常
     */
    public List<String> queryAllDaylight(String objectId, EConfigObjectType policyIdentify,
            MultivaluedMap<String, String> queryMap, String tenantId) throws BusinessException {
        LOGGER.info("[TimeHandler] queryAllDaylight start.");
        List<String> timezoneIds = new ArrayList<>();
        List<String> allTimezoneIds = new ArrayList<>();
        // allTimezoneIds starts empty, so it has entries only if TimeConfigUtil.getZoneInfo adds
        // them. The returned map links each such id to the zone id that is handed to TimeZone.
        Map<String, String> zoneMap = TimeConfigUtil.getZoneInfo(allTimezoneIds);
        if(!CollectionUtil.isCollectionEmpty(allTimezoneIds)) {
            for (String timezoneId : allTimezoneIds) {
                String zoneId = zoneMap.get(timezoneId);
                // TimeZone.getTimeZone falls back to GMT for an unknown id, and GMT never uses
                // daylight time, so such entries are left out of the result.
                TimeZone tz = TimeZone.getTimeZone(zoneId);
                if (tz.useDaylightTime()) {
                    timezoneIds.add(timezoneId);
                }
            }
            // The list of daylight-saving ids is returned here; when no ids were loaded, the
            // method returns null rather than an empty list.
            return timezoneIds;
        }
        LOGGER.info("[TimeHandler] queryAllDaylight end.");
        return null;
    }


    /**
     * 获取时区zoneId
     * @param objectId ID
     * @param policyIdentify 策略
     * @param queryMap 查询条件
     * @param tenantId 租户
     * @return TimeZoneInfoDto
     * @throws BusinessException 业务异常
     */
    public TimeZoneInfoDto getZoneInfoByZoneId(String objectId, EConfigObjectType policyIdentify,
            MultivaluedMap<String, String> queryMap, String tenantId) throws BusinessException {
        // The id is the first "zoneid" query value. A missing value, a null map, or an id absent
        // from the map throws BusinessException.
        String timeZoneId = queryMap.getFirst("zoneid");
        LOGGER.info("get time zone info by id {}", timeZoneId);
        Map<String, String> zoneMap = TimeConfigUtil.getZoneInfo();
        if (timeZoneId == null || zoneMap == null || zoneMap.get(timeZoneId) == null) {
            LOGGER.error("get time zone info:zone id {} is not found.", timeZoneId);
            throw new BusinessException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        TimeZone tz = TimeZone.getTimeZone(zoneMap.get(timeZoneId));
        // getID gives the id that TimeZone actually resolved, and the DST rules below are looked
        // up by this id.
        String zoneId = tz.getID();
        TimeZoneInfoDto zoneInfo = new TimeZoneInfoDto();
        zoneInfo.setId(timeZoneId);
        zoneInfo.setTimezoneId(zoneId);
        // getRawOffset is in milliseconds and excludes daylight saving; for example, a zone at
        // UTC+8 gives 28800000.
        zoneInfo.setUtcOffset(tz.getRawOffset());
        zoneInfo.setEnableDaylight(tz.useDaylightTime());
        zoneInfo.setDtsRule(DTSRuleUtil.getDstRules(zoneId));
        return zoneInfo;
    }

    /**
     * 按模板下发配置
     *
     * @param deviceId 设备ID
     * @param template 模板
     * @throws BaseException 业务异常
     */
    public void templateConfig(String deviceId, ConfigTemplate template) throws BaseException {
        // A null or non-TimeBusiness template ends silently. One fresh message id, "DEVICECONFIG_"
        // plus a UUID, is made for the device. updateConfigState runs before synconfig and may
        // drop the device from the shared map, in which case synconfig receives an empty map.
        TimeBusiness config = generateTimeConfig(template);
        if (null == config) {
            return;
        }
        Map<String, String> messageIdMap = new HashMap<>();
        messageIdMap.put(deviceId, "DEVICECONFIG_" + UUIDUtil.generateUuid());
        updateConfigState("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.TimeBusiness",
                config, messageIdMap);
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        List<DeviceEntity> deviceEntities = getDevicesInConfigObject(Collections.singleton(deviceId));
        businessConfigService.synconfig(messageIdMap, deviceEntities,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.TimeBusiness", config,
                null);
        LOGGER.info("[TimeHandler]Device {} templateConfig, policyIdentify {}", deviceId,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.TimeBusiness");
    }

    /**
     * 根据模板对象生成配置对象
     *
     * @param template 模板对象
     * @return 生成的配置对象
     */
    private TimeBusiness generateTimeConfig(ConfigTemplate template) {
        // A template with no content, or content that is not a TimeBusiness, yields null.
        if (null == template || null == template.getConfigContent()) {
            return null;
        }
        DataObject dataObject = template.getConfigContent();
        if (!(dataObject instanceof TimeBusiness)) {
            LOGGER.error("[TimeHandler] templateConfig config is error.");
            return null;
        }
        TimeBusiness timeConfig = (TimeBusiness) dataObject;
        // A non-null operation other than Merge is kept, and the object is returned as it is. A
        // null or Merge operation is replaced by Replace on a copy built with TimeBusinessBuilder,
        // so for example a Merge template is pushed as Replace.
        if (null != timeConfig.getOperation() && !OperationBase.Merge.equals(timeConfig.getOperation())) {
            return timeConfig;
        }
        TimeBusinessBuilder builder = new TimeBusinessBuilder(timeConfig);
        builder.setOperation(OperationBase.Replace);
        return builder.build();
    }
}

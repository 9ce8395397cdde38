// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.handler;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.bootrom.rev190505.BootromBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusiness;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigChangeListener;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.operationlog.OperationLogHelper;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.tenantcommon.util.TenantInfo;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Base of every config handler: the framework calls its steps for a request (see ConfigHandlerFactory); the
 * defaults here are the framework's own behaviour, which a handler overrides.
 */
public abstract class AbstractConfigHandler<T> implements ConfigHandler<T> {

    /** The template before a delete, that the delete's log step reads instead of the stored one (on its thread). */
    static final ThreadLocal<ConfigTemplate<?>> BEFORE_DELETE = new ThreadLocal<>();

    private boolean needWriteSegmentLogs;

    private ConfigObject configObject;

    /** The policy (YANG root class name) the handler runs for. */
    protected String policyIdentify;

    public abstract DataObject convertToChangeConfig(T uiConfig, DataObject totalOldConfig) throws BaseException;

    public abstract Object convertToView(DataObject totalConfig, MultivaluedMap<String, String> queryMap)
        throws BaseException;

    /**
     * The view of a UI config object, itself unless the handler says otherwise.
     */
    public Object convertToView(Object config) throws BaseException {
        return config;
    }

    public abstract List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException;

    @Override
    public ConfigHandler<T> setConfigObject(ConfigObject configObject) {
        this.configObject = configObject;
        return this;
    }

    /** The policy the handler runs for, as the framework sets it on a handler it hands out. */
    public void setPolicyIdentify(String policyIdentify) {
        this.policyIdentify = policyIdentify;
        if (configObject != null) {
            configObject.setPolicyIdentifier(policyIdentify);
        }
    }

    @Override
    public ConfigObject getConfigObject() {
        return configObject;
    }

    /**
     * The UI model class, the handler's type argument unless it says otherwise.
     */
    public Class<?> getUiConfigClass() {
        Type type = getClass().getGenericSuperclass();
        while (type instanceof Class && type != Object.class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return Object.class;
    }

    public String getBusinessClassName() {
        BusinessConfig config = getClass().getAnnotation(BusinessConfig.class);
        return config == null ? null : config.businessIdentify();
    }

    public void validator(T uiConfig, DataObject totalOldConfig) throws BaseException {
    }

    public void fastValidator(T uiConfig, Map<String, ConfigTemplate> deviceTemplateMap,
        Map<String, ConfigTemplate> siteTemplateMap) throws BaseException {
    }

    public Object mergeConfig(T uiConfig, DataObject oldConfig) throws BaseException {
        return uiConfig;
    }

    public DataObject filterOldConfig(DataObject oldConfig) {
        return oldConfig;
    }

    public DataObject convertToSaveDbConfig(DataObject totalChangeConfig, DataObject totalOldConfig)
        throws BaseException {
        return totalChangeConfig;
    }

    public DataObject convertToFailedConfig(DataObject totalConfig, List<FeatureItemStateContent> failedConfigStates,
        String operation) throws BaseException {
        return null;
    }

    public DataObject deleteToChangeConfig(ConfigTemplate oldConfigTemplate, List<String> ids,
        DataObject totalOldConfig) throws BaseException {
        return null;
    }

    public DataObject deleteToTotalConfig(ConfigTemplate oldConfigTemplate, List<String> ids,
        DataObject oldTotalConfig, DataObject totalChangeConfig, ConfigData configData) throws BaseException {
        return null;
    }

    public List<String> deleteConfigIdsValidate(List<String> ids) throws ValidatorException {
        return ids;
    }

    public void doBeforeSave(String objectId, EConfigObjectType configObjectType, T config) throws BaseException {
    }

    public void doAfterSave(String objectId, EConfigObjectType configObjectType, T config, DataObject newConfig,
        DataObject originConfig) throws BaseException {
    }

    /**
     * Stores the total config in the given template (a new one when it has no id).
     */
    public void saveConfig(ConfigTemplate oldConfigTemplate, DataObject totalConfig, String tenantId)
        throws BaseException {
        oldConfigTemplate.setConfigContent(totalConfig);
        if (oldConfigTemplate.getTenantId() == null) {
            oldConfigTemplate.setTenantId(tenantId);
        }
        if (oldConfigTemplate.getCreateType() == null) {
            oldConfigTemplate.setCreateType(CreateType.AUTO_CREATE);
        }
        getConfigTemplateService().saveConfigTemplate(oldConfigTemplate);
    }

    /**
     * The stored template of the object and business, or a new unsaved one.
     */
    public ConfigTemplate getConfigTemplate(String objectId, EConfigObjectType objectType, String policyIdentify,
        String tenantId) throws BaseException {
        ConfigTemplate template = getConfig(objectId, objectType, policyIdentify, tenantId);
        if (template == null) {
            template = new ConfigTemplate();
            template.setObjectId(objectId);
            template.setObjectType(objectType.getValue());
            template.setPolicyIdentify(policyIdentify);
            template.setTenantId(tenantId);
        }
        return template;
    }

    /** The stored template of the object and business, or a new unsaved one without content. */
    public static ConfigTemplate getConfig(String objectId, EConfigObjectType objectType, String policyIdentify,
        String tenantId) throws BaseException {
        ConfigTemplate<?> before = BEFORE_DELETE.get();
        if (before != null && Objects.equals(objectId, before.getObjectId())
            && Objects.equals(objectType.getValue(), before.getObjectType())
            && Objects.equals(policyIdentify, before.getPolicyIdentify())) {
            return before;
        }
        ConfigTemplate template = getConfigTemplateService().getConfigTemplate(objectId, objectType.getValue(),
            policyIdentify, tenantId).getData();
        if (template == null) {
            template = new ConfigTemplate();
            template.setObjectId(objectId);
            template.setObjectType(objectType.getValue());
            template.setPolicyIdentify(policyIdentify);
            template.setTenantId(tenantId);
        }
        return template;
    }

    public static List<ConfigTemplate> getConfigList(String objectId, EConfigObjectType objectType,
        String policyIdentify, String tenantId) {
        return getConfigTemplateService().getConfigTemplates(objectId, objectType.getValue(), policyIdentify);
    }

    public static BusinessConfigTemplateService getConfigTemplateService() {
        return SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
    }

    private static BusinessConfigService businessConfigService() {
        return SpringBeanFactory.getBean(BusinessConfigService.class);
    }

    /**
     * Devices that get the object's config: the device, or the site's devices of the handler's ne types.
     */
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
        throws BaseException {
        BusinessConfig config = getClass().getAnnotation(BusinessConfig.class);
        Set<String> ids = new HashSet<>();
        if (config == null || config.neTypes().length == 0) {
            ids.addAll(businessConfigService().getDeviceIdList(objectId, objectType, tenantId, null));
        }
        for (BusinessConfig.NeTypeEnum neType : config == null ? new BusinessConfig.NeTypeEnum[0] : config.neTypes()) {
            ids.addAll(businessConfigService().getDeviceIdList(objectId, objectType, tenantId, neType.name()));
        }
        return new ArrayList<>(ids);
    }

    /** Devices of one ne type (e.g. "AP") that get the object's config. */
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId,
        String neType) throws BaseException {
        return businessConfigService().getDeviceIdList(objectId, objectType, tenantId, neType);
    }

    /** Distributed APs changed under these center APs; a handler whose config follows them re-sends it. */
    public void deployConfigForDistriApChange(List<String> centerIds) throws BaseException {
    }

    /** Site templates or sites deleted or changed; a handler with config per template overrides this. */
    public void siteTemplateProcess(com.huawei.campus.acm.configframework.model.EHandlerFunctionType functionType,
        String tenantId, List<String> siteTemplateIds, List<String> siteIds)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
    }

    public List<DeviceEntity> getDevicesInConfigObject(Collection<String> deviceIds) throws BaseException {
        return IDeviceApi.getInstance().getDeviceByIds(deviceIds).getData();
    }

    /** The group's stacks and single devices of one type (any when null), as getDeviceEntitysByGroupIdFromYaml. */
    public static List<DeviceEntity> getDevicesByGroupIdAndTypeFromYaml(String groupId, String type) {
        List<DeviceEntity> devices = getDeviceEntitysByGroupIdFromYaml(groupId);
        devices.removeIf(device -> type != null && !type.equalsIgnoreCase(device.getType()));
        return devices;
    }

    /** The group's stacks and single devices: a stack's members (manage type 2) are no devices of their own. */
    public static List<DeviceEntity> getDeviceEntitysByGroupIdFromYaml(String groupId) {
        List<DeviceEntity> devices = IDeviceApi.getInstance().devicesOfGroup(groupId);
        devices.removeIf(device -> DeviceServiceService.manageType(device.getId()) == 2);
        return devices;
    }

    /**
     * The config-state operation of a YANG operation value: merge is a create (0), replace an update (2),
     * remove and delete a delete (1).
     */
    protected int getOperation(int operationBase) {
        if (operationBase == OperationBase.Replace.getIntValue()) {
            return 2;
        }
        if (operationBase == OperationBase.Remove.getIntValue() || operationBase == OperationBase.Delete.getIntValue()) {
            return 1;
        }
        return 0;
    }

    /** The device by its id, or null when the device api has none. */
    public DeviceEntity getDeviceEntity(String deviceId)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return IDeviceApi.getInstance().getDeviceById(deviceId).getData();
    }

    /** The devices by their ids; unknown ids are left out. */
    public List<DeviceEntity> getDeviceEntitys(List<String> deviceIds)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return IDeviceApi.getInstance().getDeviceByIds(deviceIds).getData();
    }

    public String getAdapterParams(String objectId, String objectType, DataObject totalConfig) {
        return null;
    }

    public void config(Map<String, String> messageIds, String policyIdentify, DataObject changeConfig,
        String adapterParams) throws BaseException {
        if (getMessageType(messageIds, policyIdentify, changeConfig, adapterParams)
            == com.huawei.campus.acm.device.config.model.ConfigType.RPC) {
            businessConfigService().rpc(messageIds, policyIdentify, changeConfig, adapterParams);
            return;
        }
        businessConfigService().config(messageIds, policyIdentify, changeConfig, adapterParams);
    }

    /** How the change goes to the devices: as config, or as an RPC. */
    protected com.huawei.campus.acm.device.config.model.ConfigType getMessageType(Map<String, String> messageIds,
        String policyIdentify, DataObject changeConfig, String adapterParams) {
        return com.huawei.campus.acm.device.config.model.ConfigType.COMMON;
    }

    public void synconfig(Map<String, String> messageIds, String policyIdentify, DataObject changeConfig,
        String adapterParams) throws BaseException {
        businessConfigService().synconfig(messageIds, policyIdentify, changeConfig, adapterParams);
    }

    /**
     * Records one state item per node of the change for every device it went to.
     */
    public void updateConfigState(String policyIdentify, DataObject changeConfig, Map<String, String> messageIds)
        throws BaseException {
        List<ConfigFeatureItemStateModel> items = getConfigItemList(changeConfig);
        Map<String, Set<ConfigFeatureItemStateModel>> states = new HashMap<>();
        for (String deviceId : messageIds.keySet()) {
            states.put(deviceId, items == null ? new HashSet<>() : new HashSet<>(items));
        }
        businessConfigService().updateConfigState(policyIdentify, messageIds, states);
    }

    /**
     * Sends the template's content to the device again.
     */
    protected void configTemplate2Device(String objectId, EConfigObjectType type, ConfigTemplate tem,
        String deviceId) throws BaseException {
        Map<String, String> messageIds = new HashMap<>();
        messageIds.put(deviceId, "DEVICECONFIG_" + java.util.UUID.randomUUID());
        config(messageIds, tem.getPolicyIdentify(), tem.getConfigContent(),
            getAdapterParams(objectId, type.getValue(), tem.getConfigContent()));
    }

    public void reconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        for (ConfigTemplate template : configList) {
            try {
                configTemplate2Device(template.getObjectId(), EConfigObjectType.paserFromString(
                    template.getObjectType()), template, deviceId);
            } catch (BaseException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        List<ConfigTemplate> templates = new ArrayList<>();
        if (grpConfig != null) {
            templates.add(grpConfig);
        }
        if (devConfig != null) {
            templates.add(devConfig);
        }
        reconfig(deviceId, templates, null);
    }

    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig, String type) {
        List<ConfigTemplate> templates = new ArrayList<>();
        if (grpConfig != null) {
            templates.add(grpConfig);
        }
        if (devConfig != null) {
            templates.add(devConfig);
        }
        reconfig(deviceId, templates, type);
    }

    /**
     * Sends the device's template again after some of its items failed.
     */
    public void reconfig(String deviceId, ConfigTemplate devConfig,
        Map<String, List<com.huawei.campus.acm.net.config.state.entity.NetConfigStateFeatureItemEntity>> failedContent,
        String operation) {
        reconfig(deviceId, null, devConfig, operation);
    }

    public void reConfig(String deviceId, ConfigTemplate config) throws BaseException {
        configTemplate2Device(config.getObjectId(), EConfigObjectType.paserFromString(config.getObjectType()),
            config, deviceId);
    }

    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        Map<String, DataObject> configs = new HashMap<>();
        for (ConfigTemplate template : configList) {
            configs.put(template.getPolicyIdentify(), template.getConfigContent());
        }
        return configs;
    }

    public DataObject batchReConfig(String deviceId, ConfigTemplate config) {
        return config == null ? null : config.getConfigContent();
    }

    public void clean() {
    }

    public boolean disableProfileRelClone(String policyIdentify) {
        return false;
    }

    public Object getSpecialNorthboundObject(String functionName, String body) throws ValidatorException {
        return null;
    }

    public Object changeDeviceMode(FrameworkNorthboundCommonData commonData, Object object,
        Map<String, Set<ConfigChangeListener>> listeners) throws BaseException {
        return null;
    }

    public boolean isNeedWriteSegmentLogs() {
        return needWriteSegmentLogs;
    }

    /**
     * The framework's log of a write: the request, create for a POST and update otherwise, the tenant, the result
     * (failed when an exception is given), the level and service, and the object's name and id and the error as
     * details.
     */
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId, String objName,
        Object data, BaseException exception) {
        ConfigFrameworkLogObject logObject = logObject(request, exception);
        logObject.setOperationKey(request != null && "POST".equals(request.getMethod())
            ? "config.framework.log.operation.create" : "config.framework.log.operation.update");
        logObject.setOperationDetails(details(exception, objName, objId));
        return logObject;
    }

    /** The framework's logs of a write in parts: its one log unless the handler says otherwise. */
    public List<ConfigFrameworkLogObject> convertToSegmentLogForUI(HttpServletRequest request, String id,
        String name, Object object, BaseException exception) {
        return new ArrayList<>(Collections.singletonList(
            convertToLogForUI(request, id, name, object, exception)));
    }

    /** The framework's log of a delete: as a write's, with the delete key and the deleted ids as details. */
    public ConfigFrameworkLogObject convertToDeleteLogObject(HttpServletRequest request, List<String> ids,
        BaseException exception) {
        ConfigFrameworkLogObject logObject = logObject(request, exception);
        logObject.setOperationKey("config.framework.log.operation.delete");
        logObject.setOperationDetails(
            details(exception, configObject == null ? null : configObject.getObjectId(), String.valueOf(ids)));
        return logObject;
    }

    private static List<String> details(BaseException exception, String... values) {
        List<String> details = new ArrayList<>(Arrays.asList(values));
        OperationLogHelper.setErrorDetail(exception, details);
        return details;
    }

    private ConfigFrameworkLogObject logObject(HttpServletRequest request, BaseException exception) {
        ConfigFrameworkLogObject logObject = new ConfigFrameworkLogObject();
        logObject.setRequest(request);
        TenantInfo caller = TenantServiceUtil.getTenant(request);
        logObject.setTenantId(caller != null ? caller.getTenantId()
            : configObject == null ? null : configObject.getTenantId());
        logObject.setServiceNameKey("log.operation.configframework.config.service");
        logObject.setLevel(WriteOperationLogInput.Level.WARNING);
        logObject.setLogResult(exception == null ? WriteOperationLogInput.Result.SUCCESSFUL
            : WriteOperationLogInput.Result.FAILURE);
        return logObject;
    }
}

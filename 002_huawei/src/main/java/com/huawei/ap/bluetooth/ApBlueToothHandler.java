/*
 * Manages the AP bluetooth business for device groups: it validates and converts between the UI
 * model (ApBlueToothConfig) and the stored ApBlueToothBusiness data, and pushes that data to APs.
 * Special northbound calls are handled in two steps. First, getSpecialNorthboundObject turns the
 * request body into a model class picked by function name. Then the method with the same name
 * (addBroadcast, broadcast, defaultBroadcast, resetGlobalConfig) saves or deletes ConfigTemplate
 * records through the config template service, generates one message id per device, records config
 * state and sends content through super.config. Site-level records carry the shared broadcast and
 * monitoring settings, while device-level records under the same policy identifier hold per-AP
 * beacon settings; config, reconfig and batchReconfig consult those device records before choosing
 * what each AP receives.
 */
package com.huawei.ap.bluetooth;

import com.google.common.collect.ImmutableSet;
import com.huawei.ap.bluetooth.model.AddBleBroadCastInfo;
import com.huawei.ap.bluetooth.model.ApBlueToothConfig;
import com.huawei.ap.bluetooth.model.BroadCastingConfig;
import com.huawei.ap.bluetooth.model.DeleteApIdInfo;
import com.huawei.ap.bluetooth.model.DeviceListDto;
import com.huawei.ap.bluetooth.model.GetBleResponseDto;
import com.huawei.ap.bluetooth.model.MonitoringConfig;
import com.huawei.ap.bluetooth.model.UpdateBleBroadCastInfo;
import com.huawei.ap.bluetooth.util.ApBleLogUtil;
import com.huawei.ap.bluetooth.util.ApBlueToothUtil;
import com.huawei.ap.bluetooth.util.BleUtil;
import com.huawei.ap.bluetooth.validator.ApBlueToothBroadCastValidator;
import com.huawei.ap.bluetooth.validator.ApBlueToothValidator;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigChangeListener;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AP bluetooth config handler
 */
@BusinessConfig(name = "apbluetooth",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness",
        neTypes = BusinessConfig.NeTypeEnum.AP,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)

public class ApBlueToothHandler extends AbstractConfigHandler<ApBlueToothConfig> implements ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApBlueToothHandler.class);

    /**
     * Reports ApBlueToothConfig as the UI-side model, the same type this handler is parameterised
     * with and that validator, convertToChangeConfig and convertToView take or produce.
     */
    public Class<?> getUiConfigClass() {
        return ApBlueToothConfig.class;
    }

    @Override
    public void validator(ApBlueToothConfig body, DataObject oldConfig) throws BaseException {
        // Only the monitoring section is checked here; broadcast parameters are validated
        // separately in defaultBroadcast through ApBlueToothBroadCastValidator.
        ApBlueToothValidator.validateMonitor(body.getMonitoringConfig());
    }

    @Override
    public DataObject convertToChangeConfig(ApBlueToothConfig body, DataObject oldConfig) throws BaseException {
        // oldConfig is passed along so the utility can build the change from both the new UI body
        // and the previously stored data.
        return ApBlueToothUtil.getGlobalBlueToothConfig(body, oldConfig);
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.info("ApBlueToothHandler convertToView start: config is {}", config);
        ApBlueToothConfig apBlueToothConfig = new ApBlueToothConfig();
        // With no stored config the view still carries both sections, explicitly disabled, so
        // callers see broadcast and monitoring as off rather than absent; getGlobalConfig builds
        // the same defaults for devices.
        if (null == config) {
            BroadCastingConfig broadCastingConfig = new BroadCastingConfig();
            MonitoringConfig monitoringConfig = new MonitoringConfig();
            broadCastingConfig.setBroadcastEnalbe(false);
            monitoringConfig.setMonitorEnable(false);
            apBlueToothConfig.setBroadCastingConfig(broadCastingConfig);
            apBlueToothConfig.setMonitoringConfig(monitoringConfig);
            return apBlueToothConfig;
        }
        // Any other DataObject type yields an ApBlueToothConfig with neither section set.
        if (!(config instanceof ApBlueToothBusiness)) {
            return apBlueToothConfig;
        }
        ApBlueToothBusiness apBlueToothBusiness = (ApBlueToothBusiness) config;
        apBlueToothConfig = ApBlueToothUtil.convertBusiness2View(apBlueToothBusiness);
        return apBlueToothConfig;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // The argument is not read, so the list is the same for every call: one item named after
        // the business. That lets updateConfigState(Map) call this with null.
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        ConfigFeatureItemStateModel apBlueTooth = new ConfigFeatureItemStateModel();
        // set operation type
        apBlueTooth.setOperation(2);
        apBlueTooth.setName("apbluetooth");
        result.add(apBlueTooth);
        return result;
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        // Starts from the framework's device list and removes APs whose type is "distributed AP",
        // so this handler does not configure them. Example: ids [a, b, c] with b distributed gives
        // [a, c]. When the lookup fails or returns no data, the unfiltered list is returned.
        List<String> deviceIds = super.getDeviceIdList(objectId, objectType, tenantId);
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return deviceIds;
        }

        // One batch lookup fetches the device details for all ids at once.
        ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByIds(deviceIds);
        if (result == null || CollectionUtil.isCollectionEmpty(result.getData())) {
            LOGGER.error("data is empty");
            return deviceIds;
        }
        for (DeviceEntity device : result.getData()) {
            if ("distributed AP".equals(device.getApType())) {
                deviceIds.remove(device.getId());
            }
        }
        return deviceIds;
    }

    /**
     * Site creation contributes no bluetooth template.
     */
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        return null;
    }

    /**
     * Selects the model class for the body by function name and deserializes the body into it; any
     * unrecognised function name returns null.
     */
    public Object getSpecialNorthboundObject(String functionName, String body) throws ValidatorException {
        if (StringUtil.equal(functionName, "addBroadcast")) {
            return ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(
                    AddBleBroadCastInfo.class, body);
        }
        if (StringUtil.equal(functionName, "broadcast")) {
            return ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(
                    UpdateBleBroadCastInfo.class, body);
        }
        if (StringUtil.equal(functionName, "defaultBroadcast")) {
            return ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(
                    BroadCastingConfig.class, body);
        }
        if (StringUtil.equal(functionName, "resetGlobalConfig")) {
            return ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(
                    DeleteApIdInfo.class, body);
        }
        return null;
    }

    public Object defaultBroadcast(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
            Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        LOGGER.info("defaultBroadcast start northboundObject = " + "{}", northboundObject);
        // A body of another type makes the call a no-op returning null, before any validation or
        // storage.
        if (!(northboundObject instanceof BroadCastingConfig)) {
            return null;
        }
        BroadCastingConfig bleBroadcastInfo = (BroadCastingConfig) northboundObject;
        // Validation runs before anything is read or saved, so invalid broadcast settings leave
        // stored data and devices untouched.
        ApBlueToothBroadCastValidator.validateBroadCastParams(bleBroadcastInfo, true);
        String siteId = specialNorthboundData.getObjectId();
        // 获取瘦AP列表
        List<String> needConfigDeviceIdList = BleUtil.getDeviceIdForSite(siteId);
        List<ConfigTemplate> personalBleList = getConfigTemplateService().getConfigTemplate(
                siteId,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness");
        // Each device-level template's object id is dropped from the target list. Example: site
        // APs [a, b, c] with a template for b leaves [a, c], so b keeps its own beacon settings.
        if (CollectionUtil.isCollectionEmpty(personalBleList) == false) {
            for (ConfigTemplate config : personalBleList) {
                needConfigDeviceIdList.remove(config.getObjectId()); // 有蓝牙信标，不下发更新
            }
        }

        // 保存服务端数据库，方便查询
        List<ConfigTemplate> monitorData = getConfigTemplateService().getConfigTemplates(
                specialNorthboundData.getObjectId(), specialNorthboundData.getObjectType().getValue(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness",
                specialNorthboundData.getTenantId());
        // The site-level record is rebuilt from the current stored content merged with the new
        // broadcast settings; when a record already exists its id is copied, tying the saved
        // template to the first stored record, otherwise the id stays unset.
        ConfigTemplate saveData = BleUtil.initConfigTemplate(specialNorthboundData.getObjectId(),
                specialNorthboundData.getObjectType(), null, specialNorthboundData.getTenantId());
        saveData.setConfigContent(BleUtil.getConfigContentObject(monitorData, bleBroadcastInfo));
        if (!CollectionUtil.isCollectionEmpty(monitorData)) {
            saveData.setId(monitorData.get(0).getId());
        }
        getConfigTemplateService().saveConfigTemplate(saveData);

        // 下发 配置到AP
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(
                needConfigDeviceIdList);
        // Recomputed from the same monitorData read before the save, so the pushed content equals
        // what was just stored.
        DataObject realConfigContent = BleUtil.getConfigContentObject(monitorData, bleBroadcastInfo);
        // Config state for every generated message id is recorded before the content is sent.
        updateConfigState(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness",
                realConfigContent, messageIdMap);
        // Calls the base config directly, bypassing this class's override, so every remaining
        // device gets the same site-level content without another device-template lookup.
        super.config(messageIdMap,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness",
                realConfigContent, null);
        return convertToView(northboundObject);
    }

    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
                       String adapterParams) throws BaseException {
        LOGGER.info("config, changeConfig = {}", changeConfig);
        // An empty device map means nothing is sent.
        if (CollectionUtil.isMapEmpty(messageIdMap)) {
            LOGGER.info("No device will be configed!");
            return;
        }

        // Only ApBlueToothBusiness changes are handled; other types are ignored silently.
        if (!(changeConfig instanceof ApBlueToothBusiness)) {
            return;
        }

        //查询这些设备是否有蓝牙信标，有的话，下发单独的配置，没有的话，下发ChangeConfig
        Set<String> deviceIds = messageIdMap.keySet();
        // One query fetches the device-level templates for all target devices.
        List<ConfigTemplate> personalBleList = getConfigTemplateService().getTemplates(
                new ArrayList<String>(deviceIds),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness");
        // The returned map holds per-device content for APs with their own beacon templates;
        // devices missing from it fall back to changeConfig below.
        Map<String, DataObject> needConfigDeviceIdAndConfig = BleUtil.processHasSpecialBleAps(
                (ApBlueToothBusiness) changeConfig, personalBleList);
        // Each device is sent separately with a one-entry map so that each can receive different
        // content. Example: A has a beacon template and B does not; A gets its personal content, B
        // gets changeConfig, in two base config calls.
        for (Map.Entry<String, String> deviceAndMessageId : messageIdMap.entrySet()) {
            String currentDeviceId = deviceAndMessageId.getKey();
            DataObject personalConfig = needConfigDeviceIdAndConfig.get(currentDeviceId); // null就下发ChangeConfig
            Map<String, String> devMessageIdMap = new HashMap<>();
            devMessageIdMap.put(currentDeviceId, deviceAndMessageId.getValue());
            super.config(devMessageIdMap,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness",
                personalConfig != null ? personalConfig : changeConfig, null);
        }
    }

    public Object resetGlobalConfig(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
            Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        LOGGER.info("resetGlobalConfig start northboundObject = " + "{}", northboundObject);
        // A body of another type returns null and deletes nothing.
        if (!(northboundObject instanceof DeleteApIdInfo)) {
            return null;
        }

        DeleteApIdInfo bleBroadcastInfo = (DeleteApIdInfo) northboundObject;
        String siteId = specialNorthboundData.getObjectId();
        // The device-level templates to remove are chosen by the select-all flag or the listed
        // ids, within this site.
        List<ConfigTemplate> needDeletePersonalBleList = BleUtil.getBleConfigTemplates(
                bleBroadcastInfo.isSelectedAll(), bleBroadcastInfo.getIds(), siteId);
        List<String> needConfigDeviceList = new ArrayList<String>();
        List<String> needDeleteIdList = new ArrayList<String>();
        // Each template yields both the AP to reconfigure and the stored record id to delete.
        for (ConfigTemplate currentConfig : needDeletePersonalBleList) {
            needConfigDeviceList.add(currentConfig.getObjectId()); // 下发配置列表
            needDeleteIdList.add(currentConfig.getId()); // 删除服务端数据
        }
        // Records are deleted before pushing, so the affected APs fall back to the site-level
        // content read by getGlobalConfig.
        getConfigTemplateService().deleteTemplate(needDeleteIdList);
        // 下发注销配置
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(
                needConfigDeviceList);
        DataObject realConfigContent = getGlobalConfig(specialNorthboundData);
        updateConfigState(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness",
                realConfigContent, messageIdMap);
        super.config(messageIdMap,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness",
                realConfigContent, null);
        return convertToView(northboundObject);
    }

    /**
     * Returns the stored site-level content, or a default with broadcast and monitoring disabled
     * when none exists; only the first stored record is used.
     */
    private DataObject getGlobalConfig(FrameworkNorthboundCommonData specialNorthboundData) {
        List<ConfigTemplate> monitorData = getConfigTemplateService().getConfigTemplates(
                specialNorthboundData.getObjectId(), specialNorthboundData.getObjectType().getValue(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness",
                specialNorthboundData.getTenantId());
        if (CollectionUtil.isCollectionEmpty(monitorData)) {
            ApBlueToothConfig config = new ApBlueToothConfig();
            MonitoringConfig monitoringConfig = new MonitoringConfig();
            monitoringConfig.setMonitorEnable(false);
            config.setMonitoringConfig(monitoringConfig);
            BroadCastingConfig ble = new BroadCastingConfig();
            ble.setBroadcastEnalbe(false);
            config.setBroadCastingConfig(ble);
            // The default UI model is converted to device content so that APs reset with no site
            // record still receive explicit disabled settings.
            return ApBlueToothUtil.convertToConfigContent(config);
        }
        return monitorData.get(0).getConfigContent();
    }

    public Object broadcast(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
            Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        // A body of another type returns null without saving or sending.
        if (!(northboundObject instanceof UpdateBleBroadCastInfo)) {
            return null;
        }
        // 向瘦ap下发信息修改数据
        List<ConfigTemplate> needSaveList = new ArrayList<ConfigTemplate>();
        Map<String, DataObject> needConfigMap = new HashMap<String, DataObject>();
        // getUpdateData returns the devices to configure and also fills needSaveList and
        // needConfigMap, which are passed in empty; those two collections are used only when the
        // returned list is non-empty.
        List<String> needConfigDeviceList = BleUtil.getUpdateData(
                specialNorthboundData, (UpdateBleBroadCastInfo) northboundObject, needSaveList, needConfigMap);
        if (!CollectionUtil.isCollectionEmpty(needConfigDeviceList)) {
            // Templates are saved before anything is sent to the devices.
            getConfigTemplateService().saveConfigTemplates(needSaveList); // 保存服务端数据库
            prcessConfigDataToDevice(needConfigDeviceList, needConfigMap);
        }
        return convertToView(northboundObject);
    }

    private void prcessConfigDataToDevice(List<String> needConfigDeviceList, Map<String, DataObject> needConfigMap)
            throws BaseException {
        // An empty device list means no message ids are generated and no state is recorded.
        if (CollectionUtil.isCollectionEmpty(needConfigDeviceList)) {
            return;
        }
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(
                needConfigDeviceList);
        // State is recorded once for all devices before any per-device send.
        updateConfigState(messageIdMap);
        for (String devId : needConfigDeviceList) {
            Map<String, String> devMessageIdMap = new HashMap<>();
            devMessageIdMap.put(devId, messageIdMap.get(devId));
            // Each device gets its own content from needConfigMap, keyed by the same device id
            // used for its message id.
            super.config(devMessageIdMap,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness",
                    needConfigMap.get(devId), null);
        }
    }

    /**
     * 更新配置状态
     *
     * @param deviceIdToMessageId 设备与配置ID
     * @throws BaseException 业务异常
     */
    private void updateConfigState(Map<String, String> deviceIdToMessageId) throws BaseException {
        // An empty map returns early, so no empty state update reaches the service.
        if (CollectionUtil.isMapEmpty(deviceIdToMessageId)) {
            return;
        }

        // The state map holds the single item from getConfigItemList under the business
        // identifier; BusinessConfigService is fetched from the Spring context on each call.
        List<ConfigFeatureItemStateModel> configItems = getConfigItemList(null);
        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<String, Set<ConfigFeatureItemStateModel>>();
        configStateMap.put(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness",
                ImmutableSet.copyOf(configItems));
        SpringBeanFactory.getBean(BusinessConfigService.class).updateConfigState(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness",
                deviceIdToMessageId, configStateMap);
    }

    public Object addBroadcast(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
            Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        // A body of another type returns null before anything is saved.
        if (!(northboundObject instanceof AddBleBroadCastInfo)) {
            return null;
        }
        AddBleBroadCastInfo bleBroadcastInfo = (AddBleBroadCastInfo) northboundObject;
        // 保存服务端数据库，方便查询
        List<ConfigTemplate> saveTemplates = BleUtil.getNeedSaveConfigTemplates(specialNorthboundData,
                bleBroadcastInfo);
        // New templates are saved before the site-level records are read, so the read below sees
        // the current stored state.
        getConfigTemplateService().saveConfigTemplates(saveTemplates);

        List<ConfigTemplate> monitorData = getConfigTemplateService().getConfigTemplates(
                specialNorthboundData.getObjectId(), specialNorthboundData.getObjectType().getValue(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness",
                specialNorthboundData.getTenantId());
        // Content is built from the site-level records and the request's broadcast info, then sent
        // only to the APs listed in the request.
        DataObject realConfigContent = BleUtil.getConfigContentObject(monitorData,
                bleBroadcastInfo.getBleBroadcastInfo());
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(
                bleBroadcastInfo.getApIdList());
        updateConfigState(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness",
                realConfigContent, messageIdMap);
        // The base config is used so the listed APs all get this content without the
        // device-template lookup in the override.
        super.config(messageIdMap,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness",
                realConfigContent, null);
        return convertToView(northboundObject);
    }

    public DeviceListDto queryDevices(String objectId, EConfigObjectType objectType,
            MultivaluedMap<String, String> queryMap, String tenantId) throws BaseException {
        // Device listing is delegated to BleUtil with the object id, query parameters and tenant.
        return BleUtil.getDeviceListDto(objectId, queryMap, tenantId);
    }

    public GetBleResponseDto queryBroadCast(String objectId, EConfigObjectType objectType,
            MultivaluedMap<String, String> queryMap, String tenantId) throws BaseException {
        // Paged broadcast data comes from BleUtil using the object, its type and the query
        // parameters.
        return BleUtil.getBroadCastPaged(objectId, objectType, queryMap, tenantId);
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId, String objName,
                                                      Object data, BaseException e1) {
        // The framework builds the log entry first; ApBleLogUtil then adds its bluetooth-specific
        // details to the same object.
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, objId, objName, data, e1);
        ApBleLogUtil.setLogInfo(logObject, objId, objName, data, e1);
        LOGGER.info("convert to log  end,logObject = {}", logObject);
        return logObject;
    }

    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        LOGGER.info("Reconfig in apbluetooth  deviceId is {}, grpconfig ={},devconfig ={}",
                deviceId, grpConfig, devConfig);
        // A group bluetooth config takes precedence; devConfig is consulted only when the group
        // content is absent or of another type.
        if (grpConfig != null && grpConfig.getConfigContent() instanceof ApBlueToothBusiness) {
            ArrayList<String> deviceList = new ArrayList<>();
            deviceList.add(deviceId);
            List<ConfigTemplate> personalBleList = getConfigTemplateService().getTemplates(deviceList,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness");
            if (CollectionUtil.isCollectionEmpty(personalBleList)) {
                //没有设备级别单独的配置，满足信标业务的第三种场景，下发组级别差量配置即可
                super.reconfig(deviceId, grpConfig, null);
                return;
            } else {
                //有设备级别单独的配置，满足信标业务第二种场景， 下发组级别的差量配置减去设备自定义的差量配置
                ConfigTemplate newConfig = BleUtil.getNewConfigTemplate(grpConfig, personalBleList);
                super.reconfig(deviceId, newConfig, null);
                return;
            }
        } else if (devConfig != null && devConfig.getConfigContent() instanceof ApBlueToothBusiness) {
            //满足信标业务第一种场景，组级别没有配置或者业务类型为设备级别，下发设备级别差量配置即可
            BleUtil.reSetDevConfigContent(deviceId, devConfig);
            super.reconfig(deviceId, null, devConfig);
        }
        return;
    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        LOGGER.info("Reconfig in apbluetooth  deviceId is {}", deviceId);
        ConfigTemplate grpConfig = null;
        List<ConfigTemplate> devConfigList = new ArrayList<>();
        // Templates are split by object type: a device-group or site-template entry becomes the
        // group config (the last one wins), device entries are collected, and other types are
        // ignored.
        for (ConfigTemplate config : configList) {
            if (EConfigObjectType.DEVICE_GROUP.getValue().equalsIgnoreCase(config.getObjectType())
                    || EConfigObjectType.SITETEMPLATE.getValue().equalsIgnoreCase(config.getObjectType())) {
                grpConfig = config;
                continue;
            } else if (EConfigObjectType.DEVICE.getValue().equalsIgnoreCase(config.getObjectType())) {
                devConfigList.add(config);
            }
        }
        LOGGER.info("Reconfig in apbluetooth, grpconfig ={}, devconfig ={}", grpConfig, devConfigList);
        Map<String, DataObject> changeConfigList = new HashMap<>();
        // Same three cases as reconfig, but the results are collected into a map keyed by each
        // template's policy identifier instead of being sent directly.
        if (grpConfig != null && grpConfig.getConfigContent() instanceof ApBlueToothBusiness) {
            ArrayList<String> deviceList = new ArrayList<>();
            deviceList.add(deviceId);
            List<ConfigTemplate> personalBleList = getConfigTemplateService().getTemplates(deviceList,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness");
            if (CollectionUtil.isCollectionEmpty(personalBleList)) {
                //没有设备级别单独的配置，满足信标业务的第三种场景，下发组级别差量配置即可
                changeConfigList.put(grpConfig.getPolicyIdentify(), batchReConfig(deviceId, grpConfig));
                return changeConfigList;
            } else {
                //有设备级别单独的配置，满足信标业务第二种场景， 下发组级别的差量配置减去设备自定义的差量配置
                ConfigTemplate newConfig = BleUtil.getNewConfigTemplate(grpConfig, personalBleList);
                changeConfigList.put(grpConfig.getPolicyIdentify(), batchReConfig(deviceId, newConfig));
                return changeConfigList;
            }
        } else {
            // Every device template is processed in turn; any one whose content is not
            // ApBlueToothBusiness makes the method return null instead of a map.
            for (ConfigTemplate devConfig: devConfigList) {
                if (devConfig != null && devConfig.getConfigContent() instanceof ApBlueToothBusiness) {
                    //满足信标业务第一种场景，组级别没有配置或者业务类型为设备级别，下发设备级别差量配置即可
                    BleUtil.reSetDevConfigContent(deviceId, devConfig);
                    changeConfigList.put(devConfig.getPolicyIdentify(), batchReConfig(deviceId, devConfig));
                    continue;
                } else {
                    return null;
                }
            }
            return changeConfigList;
        }
    }
}

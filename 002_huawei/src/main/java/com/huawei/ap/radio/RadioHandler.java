/*
 * Radio configuration handler for AP devices, registered with the config framework through
 * @BusinessConfig. It converts between the northbound RadioConfig view and the stored
 * RadiosBussiness yang object, validates and merges edits, and builds change, save and
 * failure-rebuild configs. Device pushes run on the "ac_campus"/"radioConfig" thread pool: config,
 * configDevicesRadioDefault and distributedDeviceOnline queue tasks and return at once, and task
 * failures are only logged. configDevicesRadioDefault resets the radio config of chosen devices in
 * a site to their model defaults merged by country, saves the templates and queues one push per
 * device. Most device lifecycle hooks only log; deviceAddDeviceGroup runs DevicesGroupListenerImpl
 * synchronously.
 */
package com.huawei.ap.radio;

import com.huawei.ap.radio.handler.HandlerReconfigUtil;
import com.huawei.ap.radio.model.DeviceToInitConfig;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.ap.radio.util.ApRadioCommonUtil;
import com.huawei.ap.radio.util.SyncToEsightUtil;
import com.huawei.ap.radio.validator.RadioValidator;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.api.ConfigChangeListener;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.DeviceCreateModel;
import com.huawei.campus.acm.configframework.model.DeviceDeleteModel;
import com.huawei.campus.acm.configframework.model.DeviceModifyModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configframework.pkg.IDeviceAddToSiteConfigGenerator;
import com.huawei.campus.acm.configframework.pkg.IDeviceEventHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DistributedDeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RadioHandler
 */
@BusinessConfig(name = "radio", objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE,
                neTypes = BusinessConfig.NeTypeEnum.AP,
                businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness")
public class RadioHandler extends AbstractConfigHandler<RadioConfig>
    implements IDeviceAddToSiteConfigGenerator, IDeviceEventHandler {
    private static final Logger log = LoggerFactory.getLogger(RadioHandler.class);

    /**
     * Looked up once when the class loads and shared by distributedDeviceOnline and
     * configDevicesRadioDefault; config() looks up the same named pool again on each call instead.
     */
    private static final ExecutorService RADIO_EXECUTOR = ManagedExecutors.getInstance()
        .getThreadPool("ac_campus", "radioConfig");

    public void init() {
        RadioConvertUtil.fetchDefaultRadioConfig();
    }

    @Override
    public Object mergeConfig(RadioConfig body, DataObject oldConfig) throws BaseException {
        // A merge needs both a stored RadiosBussiness and a non-null body, otherwise null is
        // returned. The stored config is first turned into a RadioConfig, then mergeRadioConfig
        // writes the body into it, so the result is the stored config with the northbound edits
        // applied.
        if (oldConfig instanceof RadiosBussiness && null != body) {
            RadioConfig radioConfig = ApRadioUtil.convertRadioBusiness2Config((RadiosBussiness) oldConfig);
            //北向修改传入了对象，需要覆盖非AC修改的项
            RadioConvertUtil.mergeRadioConfig(body, radioConfig);
            return radioConfig;
        }
        return null;
    }

    @Override
    public void validator(RadioConfig body, DataObject oldConfig) throws BaseException {
        // With no stored RadiosBussiness, for example a null oldConfig, validation is skipped
        // entirely.
        if (oldConfig instanceof RadiosBussiness) {
            RadioValidator.getInstance()
                .validateRadio(body, (RadiosBussiness) oldConfig, ApRadioCommonUtil.getDeviceEntity(getConfigObject()));
        }
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // oldConfig is ignored and the change object is saved as given, so the change config must
        // already be the full config to store.
        return changeConfig;
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
        String operation) throws BaseException {
        log.info("[Ap RadioHandler] Convert to failed config.");
        // With no failed states or no operation there is nothing to rebuild, so null is returned.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates) || StringUtil.isStringEmpty(operation)) {
            return null;
        }
        boolean dosomething = false;
        for (FeatureItemStateContent content : failedConfigStates) {
            // State operation code 0 pairs with "create", 2 with "update" and 1 with "delete".
            // Any matching state sets the flag.
            boolean createExpression = content.getOperation() == 0 && StringUtil.equal("create", operation);
            boolean updateExpression = content.getOperation() == 2 && StringUtil.equal("update", operation);
            boolean deleteExpression = content.getOperation() == 1 && StringUtil.equal("delete", operation);
            dosomething = dosomething || createExpression || updateExpression || deleteExpression;
        }
        // Example: operation "update" with states coded 0 and 2 sets the flag through the second
        // state; with only code 0 the flag stays false and null is returned.
        if (!dosomething) {
            return null;
        }

        // 获取要配置的网元
        // 获取网元ID
        ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(getConfigObject().getObjectId());
        // Without a device record the rebuild stops with null.
        if (result == null || result.getData() == null) {
            log.error("No devices will be configed.");
            return null;
        }
        String deviceId = getConfigObject().getObjectId();
        String tenantId = getConfigObject().getTenantId();
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("radio");

        // The rebuilt config comes from RadioConfigUtil.radioReconfig, fed with the device lookup
        // result, the device and tenant ids and the policy identifier mapped from "radio".
        return RadioConfigUtil.radioReconfig(result, deviceId, tenantId, policyIdentify);
    }

    @Override
    public DataObject convertToChangeConfig(RadioConfig body, DataObject oldConfig) throws BaseException {
        log.info("convert To changeConfig.Config is {}", body);

        // Without a stored RadiosBussiness there is nothing to build a change against.
        if (!(oldConfig instanceof RadiosBussiness)) {
            return null;
        }
        return ApRadioUtil.convertToBusiness(body, (RadiosBussiness) oldConfig,
            ApRadioCommonUtil.getDeviceEntity(getConfigObject()));
    }

    /**
     * This method is to convert config to changeConfig.
     *
     * @param body       config
     * @param oldConfig  DataObject
     * @param deviceInfo DeviceEntity
     * @return DataObject changedConfig
     * @throws BaseException ValidatorException
     */
    private DataObject convertToChangeConfig(RadioConfig body, DataObject oldConfig, DeviceEntity deviceInfo)
        throws BaseException {
        // This overload takes the device entity directly instead of resolving it from
        // getConfigObject(), so configDevicesRadioDefault can call it for each device in its loop.
        log.info("convert To changeConfig.Config is {}", body);

        if (!(oldConfig instanceof RadiosBussiness)) {
            return null;
        }
        return ApRadioUtil.convertToBusiness(body, (RadiosBussiness) oldConfig, deviceInfo);
    }

    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
        Map<String, String> deviceIdToMessageId) throws BaseException {
        // Replaces the base state update with a debug log, so no config state is written through
        // this method.
        log.debug("override updateConfigState");
    }

    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, RadioConfig config,
        DataObject newConfig, DataObject oldConfig) throws BaseException {
        // Runs after every save and sends the new config through SyncToEsightUtil as a "modify"
        // event for objectId.
        SyncToEsightUtil.sendAddOrModifyDmqToEsight(objectId, newConfig, "modify");
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        // Identity conversion; configDevicesRadioDefault relies on it to return its northbound
        // object unchanged.
        return config;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // The model defaults are computed first and returned as the view whenever the stored
        // config is not a RadiosBussiness or has no radio list.
        RadioConfig defaultSupportDeviceTypeConfigs = ApRadioCommonUtil.getDefaultSupportDeviceTypeConfigs(getConfigObject());
        if (!(config instanceof RadiosBussiness) || null == ((RadiosBussiness) config).getRadio()) {
            log.info("config is not RadiosBussiness or config'sl radio is null and config={}", config);
            return defaultSupportDeviceTypeConfigs;
        }
        // AC应该把2-5G的默认值填充上。
        DeviceEntity deviceEntity = ApRadioCommonUtil.getDeviceEntity(getConfigObject());
        String deviceType = deviceEntity.getModel();
        log.info("[RadioHandler] AC update, set Radio 2th5G value, deviceType:{}", deviceType);
        RadioConfig radioConfig = ApRadioUtil.convertRadioBusiness2Config((RadiosBussiness) config);
        // 看是否支持2-5G
        if (ApRadioUtil.is2th5GSupport(deviceType)) {
            RadioConvertUtil.fill2th5GDefaultValue(radioConfig, deviceType);
        }
        return radioConfig;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // The helper returns a Set, so duplicate items are dropped before the list is built.
        Set<ConfigFeatureItemStateModel> configItemSet = ApRadioCommonUtil.getConfigItemList(changeConfig);
        return new ArrayList<>(configItemSet);
    }

    public Class<?> getUiConfigClass() {
        return RadioConfig.class;
    }

    @Override
    public void reconfig(String deviceId, ConfigTemplate grpconfig, ConfigTemplate devConfig) {
        // Only the device template is used and the group template is ignored; this handler is
        // passed along to HandlerReconfigUtil.
        HandlerReconfigUtil.getInstance().reconfig(deviceId, devConfig, this);
    }

    @Override
    public DataObject batchReConfig(String deviceId, ConfigTemplate config) {
        // Returns null for every call.
        return null;
    }

    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
        String adapterParams) throws BaseException {
        // An empty or null map means no device has a message id, so nothing is pushed.
        if (CollectionUtil.isMapEmpty(messageIdMap)) {
            log.info("No device will be configed!");
            return;
        }
        // The pool is looked up per call; when it is missing the push is dropped after a log entry
        // and the caller gets no exception.
        ExecutorService executor = ManagedExecutors.getInstance().getThreadPool("ac_campus", "radioConfig");
        if (null == executor) {
            log.error("[radio]failed to get radioConfig ExecutorService");
            return;
        }
        // All devices go into one task; the message id map travels with them so each device can be
        // matched to its message id.
        List<String> deviceIdList = ConfigFrameworkCommonUtil.getInstance().setToList(messageIdMap.keySet());
        RadioConfigTask act = new RadioConfigTask(deviceIdList, policyIdentify, messageIdMap, changeConfig);
        // execute returns at once, so this method finishes before any device is configured, and
        // task errors never reach the caller.
        executor.execute(act);
    }

    /**
     * Static nested class holding the arguments for one RadioConfigUtil.radioConfig call, so it
     * keeps no reference to a handler.
     */
    private static final class RadioConfigTask implements Runnable {
        private final List<String> deviceIdList;

        private final String policyIdentify;

        private final Map<String, String> messageIdMap;

        private final DataObject changeConfig;

        @Override
        public void run() {
            try {
                RadioConfigUtil.radioConfig(deviceIdList, policyIdentify, messageIdMap, changeConfig);
            } catch (Exception tf) {
                // Catching Exception keeps a failed push from escaping into the pool thread; the
                // failure is only logged.
                log.error("radioConfig failed", tf);
            }
        }

        public RadioConfigTask(List<String> deviceIdList, String policyIdentify, Map<String, String> messageIdMap,
            DataObject changeConfig) {
            this.deviceIdList = deviceIdList;
            this.policyIdentify = policyIdentify;
            this.messageIdMap = messageIdMap;
            this.changeConfig = changeConfig;
        }
    }

    public void distributedDeviceOnline(DistributedDeviceEntity distributedDeviceEntity) {
        log.info("RadioHandler start to distribute ap onDeviceOnline, id={}", distributedDeviceEntity.getDeviceId());
        DistriApChangeConfigTask distriApChangeConfigTask = new DistriApChangeConfigTask(distributedDeviceEntity);
        // Runs on the shared pool, so the caller is not held up by the distributed AP
        // configuration.
        RADIO_EXECUTOR.execute(distriApChangeConfigTask);
    }

    /**
     * A non-static inner class, so run can hand the enclosing handler to
     * RadioConfigUtil.distributedApConfig.
     */
    private final class DistriApChangeConfigTask implements Runnable {
        private final DistributedDeviceEntity distributedDeviceEntity;

        @Override
        public void run() {
            try {
                RadioConfigUtil.distributedApConfig(RadioHandler.this, distributedDeviceEntity);
            } catch (Exception e) {
                log.error("runDistriApChangeTask failed whit exception.", e);
            }
        }

        public DistriApChangeConfigTask(DistributedDeviceEntity distributedDeviceEntity) {
            this.distributedDeviceEntity = distributedDeviceEntity;
        }
    }

    public void deviceAddDeviceGroup(DeviceAddToSiteConfigModel notification) throws BaseException {
        log.info("RadioHandler start to register DevicesGroupListenerImpl.");
        // A new listener is created for each notification and runs on the caller's thread, unlike
        // the config pushes.
        DevicesGroupListenerImpl devicesGroupListenerImpl = new DevicesGroupListenerImpl();
        devicesGroupListenerImpl.onNotifyDevicesAddedGroup(notification);
        log.info("RadioHandler register DevicesGroupListenerImpl over.");
    }

    public void deviceDelete(DeviceDeleteModel deviceDeleteModel) throws BaseException {
        log.debug("deviceDeleteModel enters.{}", deviceDeleteModel.getDeviceId());
    }

    public void deviceCreate(DeviceCreateModel deviceCreateModel) throws BaseException {
        log.debug("deviceCreateModel enters.{}", deviceCreateModel.getDeviceId());
    }

    public void deviceModify(DeviceModifyModel deviceModifyModel) throws BaseException {
        log.debug("deviceModifyModel enters.{}", deviceModifyModel.getDeviceId());
    }

    public Object getSpecialNorthboundObject(String functionName, String body) throws ValidatorException {
        // functionName is ignored; the body is always parsed as DeviceToInitConfig.
        return ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(DeviceToInitConfig.class, body);
    }

    public Object configDevicesRadioDefault(FrameworkNorthboundCommonData northboundCommonData,
                                            Object northboundObject,
                                            Map<String, Set<ConfigChangeListener>> configChangeListener)
        throws BaseException {
        // Any other object type, null included, yields null.
        if (!(northboundObject instanceof DeviceToInitConfig)) {
            log.info("The device id list is null.");
            return null;
        }
        DeviceToInitConfig northBody = (DeviceToInitConfig) northboundObject;
        ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance()
            .getDeviceByIds(northBody.getDeviceIdList());
        if (null == result || CollectionUtil.isCollectionEmpty(result.getData())) {
            log.error("getDeviceByIds result is null.");
            return null;
        }
        List<DeviceEntity> deviceInfoList = result.getData();
        // In this call the northbound object id is the site id; devices whose group id differs are
        // skipped.
        String siteId = northboundCommonData.getObjectId();
        List<ConfigTemplate> saveTemplates = new ArrayList<>();
        // Templates for all requested devices are fetched in one call and keyed by device id; a
        // device without a stored radio template is skipped.
        Map<String, ConfigTemplate> devId2Templates = getDevId2TemplateMap(northBody.getDeviceIdList());
        for (DeviceEntity deviceEntity : deviceInfoList) {
            if (!deviceEntity.getDeviceGroupId().equals(siteId)) {
                log.info("the device is not in the site.");
                continue;
            }
            String deviceId = deviceEntity.getId();
            ConfigTemplate template = devId2Templates.get(deviceId);
            if (template == null) {
                log.info("the device has no radio template.");
                continue;
            }
            DataObject oldConfig = template.getConfigContent();
            // Defaults depend on the device model; a model without defaults is skipped and its
            // template is neither changed nor saved.
            RadioConfig defaultSupportDeviceTypeConfigs =
                    ApRadioCommonUtil.getDefaultSupportDeviceTypeConfigs(deviceEntity.getModel());
            if (defaultSupportDeviceTypeConfigs == null) {
                continue;
            }
            // The model defaults are merged with the stored config according to its country by
            // mergeConfigByCountry.
            RadioConfig mergedConfig = ApRadioCommonUtil.mergeConfigByCountry(defaultSupportDeviceTypeConfigs, oldConfig);
            List<String> deviceIdList = Collections.singletonList(deviceId);
            // Each device gets its own message id map and task, so pushes run separately. Example:
            // three site devices with templates give three queued tasks and three saved templates.
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceIdList);
            DataObject changeConfig = convertToChangeConfig(mergedConfig, oldConfig, deviceEntity);
            // convertToSaveDbConfig returns its first argument, so the template content becomes
            // the change config.
            DataObject totalConfig = convertToSaveDbConfig(changeConfig, oldConfig);
            template.setConfigContent(totalConfig);
            saveTemplates.add(template);
            // The policy identifier is the full RadiosBussiness class name, the same value as
            // businessIdentify on the annotation.
            RadioConfigTask act = new RadioConfigTask(deviceIdList,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness",
                    messageIdMap, changeConfig);
            RADIO_EXECUTOR.execute(act);
        }
        // Templates are saved in one batch after the loop, so the tasks queued above may already
        // be running by then.
        getConfigTemplateService().saveConfigTemplates(saveTemplates);
        return convertToView(northboundObject);
    }

    private Map<String, ConfigTemplate> getDevId2TemplateMap(List<String> devIds) {
        // Templates are looked up by the RadiosBussiness business identifier, so only radio
        // templates come back.
        List<ConfigTemplate> oldTemplates = getConfigTemplateService().getTemplates(devIds,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness");
        Map<String, ConfigTemplate> devId2Templates = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(oldTemplates)) {
            for (ConfigTemplate template : oldTemplates) {
                // If two templates share an object id, the later one in the list replaces the
                // earlier one.
                devId2Templates.put(template.getObjectId(), template);
            }
        }
        return devId2Templates;
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId, String objName,
                                                      Object northboundObject, BaseException exception) {
        log.debug("radio convertToLogForUI start.");
        // The base log object is built for every request; only DeviceToInitConfig requests get
        // radio details added by RadioLogUtil, along with the exception.
        ConfigFrameworkLogObject configFrameworkLogObject =
                super.convertToLogForUI(request, objId, objName, northboundObject, exception);
        if (!(northboundObject instanceof DeviceToInitConfig)) {
            return configFrameworkLogObject;
        }
        RadioLogUtil.convertToRadioLog((DeviceToInitConfig) northboundObject, configFrameworkLogObject, exception);
        return configFrameworkLogObject;
    }
}

/*
 * Applies an AR group radio country code to single devices. groupDeviceRadioConfig loads the
 * devices and gives each one a shared placeholder builder. updateNewConfig then asks
 * covertDeviceRadioConfig for each device's own single-radio config, saves the built ones in one
 * batch through saveDeviceRadioConfig, and lists the devices it could not build.
 * ArRadioConfigUtil.configRadio then delivers the configs, and the listed devices are reported as
 * alarm states. updateRadioSupport marks each device's 5G support from the group country's channel
 * table and the device-type defaults, which getDeviceDefaultConfig reads from the map
 * ArRadioHandler holds.
 */
package com.huawei.ar.arradio.util;

import com.huawei.ar.arradio.ArRadioHandler;
import com.huawei.ar.arradio.constants.ArRadioConstants;
import com.huawei.ar.arradio.model.ArRadioConfig;
import com.huawei.ar.arradio.validator.ArRadioValidator;
import com.huawei.ar.singlearradio.model.ArDeviceRadioEntity;
import com.huawei.ar.singlearradio.model.ArSingleRadioConfig;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arradio.rev160412.ArRadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ArSingleRadioBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ArSingleRadioBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ar.single.radio.business.ArSingleRadio;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AR Radio Config data.
 *
 */
public final class ArRadioConfigData {

    private static final Logger LOGGER = LoggerFactory.getLogger(ArRadioConfigData.class);


/**
 * Private constructor; every member is static.
 */
private ArRadioConfigData() {
    }




    /**
     * Reports one alarm state for a device under the given message id: a single feature item keyed
     * by the single-radio business class name, with the same operation code and error key that
     * updateAlarmConfigState uses.
     */
    public static void updateAlarmConfig(DeviceEntity device, String messageId) {
        // Report the failed radio config as an alarm state

        ConfigStateService configStateService =
            SpringBeanFactory.getBean(ConfigStateService.class);
        // If there is no ConfigStateService bean, nothing is reported and no error is raised.
        if (null == configStateService) {
            return;
        }
        
        Set<ConfigFeatureItemStateModel> modelSet = new HashSet<ConfigFeatureItemStateModel>();
        ConfigFeatureItemStateModel featItem = new ConfigFeatureItemStateModel();
        featItem.setOperation(2);
        featItem.setErrorMessage("core.process.com.huawei.campus.deviceconfig.rpc.error.0302010009");
        modelSet.add(featItem);
        
        Map<String, Set<ConfigFeatureItemStateModel>> confMap =
            new HashMap<String, Set<ConfigFeatureItemStateModel>>();
        String featureIdenty = ArSingleRadioBusiness.class.getName();
        confMap.put(featureIdenty, modelSet);
        ConfigStateModel stateModel = ArRadioDeviceEntity.getConfigStateModel(device, messageId, confMap);
        configStateService.alarmConfigStateUpdate(stateModel);
    }

    /**
     * Scans the whole channel list and does not stop at a match, so if a code appears twice the
     * last entry wins. Returns null when nothing matches, which includes a null code, since
     * equals(null) is false.
     */
    public static WlanCountryChannels getAppointCountryChannel(String counrtyCode) throws BaseException {
        List<WlanCountryChannels> result = ArRadioValidator.getInstance().getCountryChannel();
        WlanCountryChannels countryChannel = null;
        for (WlanCountryChannels country : result) {
            if (country.getCountryCode().equals(counrtyCode)) {
                countryChannel = country;
            }
        }
        return countryChannel;
    }

    
    /**
     * Sets whether each device supports 5G.
     * 
     * @param objectId
     *            group id or device id
     * @param objectType
     *            group or device type
     * @param deviceRadioEntities
     *            device list
     * @param tenantId
     *            tenant id
     */
    public static void updateRadioSupport(String objectId, EConfigObjectType objectType, List<ArDeviceRadioEntity> deviceRadioEntities, String tenantId) {

        // A null or empty list returns at once and no flag is changed.
        if (CollectionUtil.isCollectionEmpty(deviceRadioEntities)) {
            return;
        }

        try {
            // Reads the group template stored under the "arradio" policy identify for this object
            // and tenant.
            ConfigTemplate configTemplate = ArRadioDeviceEntity.getConfigTemplate(objectId, objectType.getValue(),
                    EPolicyIdentify.getPolicyIdentifyValue(ArRadioConstants.POLICYIDENTIFY_GROUPRADIO), tenantId);
            DataObject dataObject = (null == configTemplate) ? null : configTemplate.getConfigContent();
           
            ArRadiosBussiness groupConfig = (ArRadiosBussiness) dataObject;
            if (null == groupConfig) {
                LOGGER.error("GroupConfig is null, deviceGroupId: {}.", CommonEncodeForLog.commonEncodeForLog(objectId));
                return;
            }
            // The country is looked up once for all devices; the result is null when the group's
            // code is unknown.
            WlanCountryChannels countryChannels = getAppointCountryChannel(groupConfig.getCountryCode());
            String channelValue = null;
            for (ArDeviceRadioEntity deviceRadio : deviceRadioEntities) {
                // When the country is unknown, channelValue stays null, the unsupport test is
                // false, and support rests only on the device-type defaults.
                if (null != countryChannels) {
                    channelValue = countryChannels.getChannel5HT20Indoor();
                }
                // A device has no 5G when the country's 5G HT20 indoor channel is "unsupport" (in
                // any case), when its type has no default config, or when that default has radio 5
                // disabled. Example: channel "UNSUPPORT" gives false even for a type with radio 5
                // enabled.
                boolean flagNot5g = ArRadioConstants.WLAN_CHANNEL_UNSUPPORT.equalsIgnoreCase(channelValue)
                        || null == getDeviceDefaultConfig(deviceRadio.getDeviceType())
                        || !getDeviceDefaultConfig(deviceRadio.getDeviceType()).getRadio5Enabled();
                if (flagNot5g) {
                    LOGGER.info("unsupport 5G.");
                    deviceRadio.setRadio5Support(false);
                } else {
                    LOGGER.info("support 5G.");
                    deviceRadio.setRadio5Support(true);
                }
            }
        } catch (BaseException ex) {
            // BaseException can only come from the template or country lookups, which run before
            // the loop, so the devices are left unchanged and the error is just logged.
            LOGGER.error("Fail to getradioConfig:objectId.", ex);
        }
    }

  
    /**
     * Configures the radios of the given devices.
     *
     * @param config
     *            config
     * @param savedConfig
     *            savedConfig
     * @param deviceIds
     *            deviceIds
     * @param tenantId
     *            tenant id
     */
    public static void groupDeviceRadioConfig(ArRadioConfig config,
            DataObject savedConfig, List<String> deviceIds, String tenantId) {
                 LOGGER.info("radio config satrt.");
        try {
            // A non-blank error code means the query failed; the method logs it and returns before
            // anything is built or delivered.
            ServiceCommResult<List<DeviceEntity>> result =
              IDeviceApi.getInstance().getDeviceByIds(deviceIds);
            if (!StringUtil.isTrimStrEmpty(result.getErrorCode())) {
                LOGGER.error("get devs errorMsg {}", result.getErrorMessage());
                return;
            }

            if (CollectionUtil.isCollectionEmpty(result.getData())) {
                LOGGER.info("data is empty");
                return;
            }
            Map<String, DeviceEntity> idToDevice = new HashMap<String, DeviceEntity>();
            Map<DeviceEntity, ArSingleRadioBusinessBuilder> newConfig = new HashMap<DeviceEntity, ArSingleRadioBusinessBuilder>();
            // This one builder instance is the placeholder for every device and carries only the
            // saved group country code. A device whose own config cannot be built is still
            // delivered with this placeholder.
            ArSingleRadioBusinessBuilder  singleRadioBuider =  new ArSingleRadioBusinessBuilder();
            // If savedConfig is not an ArRadiosBussiness, null included, the placeholder has no
            // country code.
            if (savedConfig instanceof ArRadiosBussiness) {
                ArRadiosBussiness radioBuilder = (ArRadiosBussiness) savedConfig;
                singleRadioBuider.setCountryCode(radioBuilder.getCountryCode());
            }  
            
            for (DeviceEntity device: result.getData()) {          
                newConfig.put(device,singleRadioBuider);
                idToDevice.put(device.getId(), device);
            }
          
            /* 1. Deliver the device config */
            List<DeviceEntity> alarmDeviceList = new ArrayList<DeviceEntity>();
            // Must run before delivery. It replaces placeholders with built configs, saves those
            // to the templates, and fills alarmDeviceList with devices whose config failed.
            updateNewConfig(newConfig, config, idToDevice, tenantId, alarmDeviceList);
            String policyIdentify = EPolicyIdentify
                    .getPolicyIdentifyValue("singlearradio");
            // Message ids are generated from the requested ids, not from the devices found.
            Map<String , String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceIds);
            // Every device in newConfig is delivered, failed ones with the placeholder.
            ArRadioConfigUtil.configRadio(newConfig, policyIdentify,
                    messageIdMap, deviceIds);

            /* 2. Alarm handling */
            updateAlarmConfigState(alarmDeviceList);
            // Alarms are raised only after delivery; a BaseException before this point skips both
            // delivery and alarms.
            LOGGER.info("[ar-groupRadio]Success to getConfig:objectIds: {}",
                    CommonEncodeForLog.commonEncodeForLog(deviceIds));
       } catch (BaseException ex) {
            // Failures from the lookups, the save or the delivery end here and are only logged.
            LOGGER.error("[ar-groupRadio]Fail to getConfig:objectIds: {}",
                    deviceIds, ex);
        }

    }

    /**
     * For each failed device, builds the same alarm item as updateAlarmConfig but lets
     * buildConfigState fill a new state model, with no message id. With an empty list or no
     * service bean, nothing is reported.
     */
    private static void updateAlarmConfigState(
            List<DeviceEntity> alarmDeviceList) {
        ConfigStateService configStateService = SpringBeanFactory
                .getBean(ConfigStateService.class);
        if (null != configStateService) {

            // Report each failed device as an alarm state
            for (DeviceEntity device : alarmDeviceList) {
                Set<ConfigFeatureItemStateModel> modelSet = new HashSet<ConfigFeatureItemStateModel>();
                ConfigFeatureItemStateModel featItem = new ConfigFeatureItemStateModel();
                featItem.setOperation(2);
                featItem.setErrorMessage("core.process.com.huawei.campus.deviceconfig.rpc.error.0302010009");
                modelSet.add(featItem);

                Map<String, Set<ConfigFeatureItemStateModel>> confMap = new HashMap<String, Set<ConfigFeatureItemStateModel>>();
                String featureIdenty = ArSingleRadioBusiness.class.getName();
                confMap.put(featureIdenty, modelSet);
                ConfigStateModel model = new ConfigStateModel();
                // The model is filled in place by buildConfigState, then passed on.
                ArRadioDeviceEntity.buildConfigState(device, confMap,
                        model);
                configStateService.alarmConfigStateUpdate(model);
            }
        }
     
    }

    /**
     * Reads each device's current template, builds its new config, and saves the built results in
     * one batch. Devices whose config cannot be built are added to alarmDeviceList and keep the shared
     * builder in newConfig.
     */
    private static void updateNewConfig(
            Map<DeviceEntity, ArSingleRadioBusinessBuilder> newConfig,
            ArRadioConfig config, Map<String, DeviceEntity> idToDevice,
            String tenantId, List<DeviceEntity> alarmDeviceList) throws BaseException {
                LOGGER.info("updateNewConfig.");
        // With no devices, nothing is saved, the placeholders stay in newConfig and the alarm list
        // stays empty.
        if (CollectionUtil.isMapEmpty(idToDevice)) {
            LOGGER.error("idToDevice are empty.");
            return;
        }

        // The ids are copied to a list so the loop does not depend on the map's key view.
        List<String> apIds = new ArrayList<String>(idToDevice.keySet());
        String policyIdentify = EPolicyIdentify
                .getPolicyIdentifyValue("singlearradio");
        
        Map<String, ArSingleRadioBusinessBuilder> saveRadios = new HashMap<String,ArSingleRadioBusinessBuilder>();
        for (String objectId : apIds) {
            // Each device's own template is read under the single-radio policy identify; a
            // BaseException here escapes before any config is saved.
            ConfigTemplate template = ArRadioDeviceEntity.
                    getConfigTemplate(objectId, EConfigObjectType.DEVICE.getValue(),
                    policyIdentify, tenantId);
            DataObject object = (null == template) ? null : template.getConfigContent();
            // No template or no content gives null, which makes covertDeviceRadioConfig build
            // defaults.
            ArSingleRadioBusiness oldRadios = (ArSingleRadioBusiness) object;
           
            DeviceEntity device = idToDevice.get(objectId);
            ArSingleRadioBusinessBuilder newRadios = covertDeviceRadioConfig(
                    oldRadios, config, objectId);

            // Only built configs are saved; devices that fail keep their stored content.
            if (null != newRadios) {
                saveRadios.put(objectId, newRadios);
                newConfig.put(device, newRadios);
            } else {
                alarmDeviceList.add(device);
            }
        }

        // One batch save, only after every device has been handled.
        saveDeviceRadioConfig(tenantId, policyIdentify, saveRadios);
    }

 
    /**
     * Builds a device's single-radio config from its stored one and the new country code. Returns
     * null when the device cannot be found or its model has no default config, and the caller then
     * raises an alarm for it.
     */
    private static ArSingleRadioBusinessBuilder covertDeviceRadioConfig(
            ArSingleRadioBusiness oldRadios,
          ArRadioConfig config, String deviceId) throws BaseException{
                    
        LOGGER.info("covertDeviceRadioConfig start.");
        // The device is fetched again by id to read its model, which keys the default config map.
        ServiceCommResult<DeviceEntity> result =
               IDeviceApi.getInstance().getDeviceById(deviceId);
        if (result != null && result.getData() != null) {
            String neType = result.getData().getModel();
            // An unknown model means the device cannot be configured, so null is returned before
            // any builder is made.
            ArSingleRadioConfig defaultSupportDeviceTypeConfigs = getDeviceDefaultConfig(neType);
            if (null == defaultSupportDeviceTypeConfigs) {
                return null;
            }
            ArSingleRadioBusinessBuilder newRadios = new ArSingleRadioBusinessBuilder();
            if (null != oldRadios) {
                // When the country changes, the radio list is rebuilt from the type defaults for
                // the new code. Example: stored "A" and new "B" rebuild, while stored "A" and new
                // "A" keep the stored list.
                if (!StringUtil.equal(config.getCountryCode(),
                        oldRadios.getCountryCode())) {
                    List<ArSingleRadio> radioList = ArRadioConfigUtil.buildRadioDefaultConfig(defaultSupportDeviceTypeConfigs, config);
                    newRadios.setArSingleRadio(radioList);
                } else if (null != oldRadios.getArSingleRadio()) {
                    newRadios.setArSingleRadio(oldRadios.getArSingleRadio());
                } else {
                    // Same country but no stored list: the builder is still returned, without a
                    // radio list.
                    LOGGER.error("RadioList in oldRadios are null");
                }

                // A missing profile name is replaced by a full generated UUID, not the
                // 29-character cut the group config uses.
                if (null == oldRadios.getProfileName()) {
                    newRadios.setProfileName(UUIDUtil.generateUuid());
                } else {
                    newRadios.setProfileName(oldRadios.getProfileName());
                }
            } else {
                // With no stored config, defaults are built; the log line below reads the first
                // radio, so the default list must not be empty.
                List<ArSingleRadio> radioList = ArRadioConfigUtil.buildRadioDefaultConfig(defaultSupportDeviceTypeConfigs, config);
                LOGGER.info("[oldRadios is null]radio default config is: {}", CommonEncodeForLog.commonEncodeForLog(radioList.get(0).toString()));
                newRadios.setArSingleRadio(radioList);
            }
            // The new country code is set in every path that returns a builder.
            newRadios.setCountryCode(config.getCountryCode());
            LOGGER.info("newRadios: {}", CommonEncodeForLog.commonEncodeForLog(newRadios.build()));
            return newRadios;              
        } else {
            // No device or no device data also returns null, so the device ends up in the alarm
            // list.
            LOGGER.error("[ar-radio]ar radio device is null.");
            return null;
        }

    }

    
    
    /**
     * Looks up the default radio config for a device model in the map ArRadioHandler holds.
     * Returns null when the map is null or empty or has no entry for the model. Both the 5G
     * support check and config building treat that null as an unsupported device.
     */
    public static ArSingleRadioConfig getDeviceDefaultConfig(String neType) {
        Map<String, ArSingleRadioConfig> defaultSupportDeviceRadioConfigMap = ArRadioHandler
                .getDefaultSupportDeviceRadioConfigMap();
        ArSingleRadioConfig defaultSupportDeviceTypeConfigs = null;
        if (!CollectionUtil.isMapEmpty(defaultSupportDeviceRadioConfigMap)
                && defaultSupportDeviceRadioConfigMap.containsKey(neType)) {
            defaultSupportDeviceTypeConfigs = defaultSupportDeviceRadioConfigMap
                    .get(neType);
        }

        return defaultSupportDeviceTypeConfigs;
    }


    private static void saveDeviceRadioConfig(String tenantId,
            String policyIdentify, Map<String, ArSingleRadioBusinessBuilder> saveRadios)
            throws BusinessException {
       
            // Nothing to save: returns without asking for the template service.
            if (CollectionUtil.isMapEmpty(saveRadios)) {
                 return;
            }

            List<ConfigTemplate> newConfigTemplates = new ArrayList<ConfigTemplate>();
            try {
               
                // Every saved template uses the device object type.
                EConfigObjectType objectType = EConfigObjectType
                        .paserFromString(ArRadioConstants.GROUP_RADIO_DEVICE_VALUE);
                for (Map.Entry<String, ArSingleRadioBusinessBuilder> entry : saveRadios
                        .entrySet()) {
                    // A null builder gives null content.
                    DataObject config = (null == entry.getValue()) ? null
                            : entry.getValue().build();

                    // The existing template is reused so that only its content changes; the rest
                    // of its fields stay as stored.
                    ConfigTemplate configTemplate = ArRadioDeviceEntity
                                .getConfigTemplate(entry.getKey(),
                                        objectType.getValue(), policyIdentify,
                                        tenantId);
                    if (null == configTemplate) { 
                            LOGGER.error(
                                "configTemplate is null, new ConfigTemplate().");
                        // With no stored template, a new one is saved with only its content set.
                        configTemplate = new ConfigTemplate();
                    }
                    configTemplate.setConfigContent(config);
                    newConfigTemplates.add(configTemplate);
                }

            } catch (BaseException ex) {
                // A BaseException in the loop is only logged; the templates collected before it
                // are still passed on to the update below.
                LOGGER.error("error", ex);
            }
            BusinessConfigTemplateService bussinessConfigTemplateService = SpringBeanFactory
                    .getBean(BusinessConfigTemplateService.class);
            // No template service bean is the one failure here that is thrown to the caller, as a
            // BusinessException.
            if (null == bussinessConfigTemplateService) {
                LOGGER.error(
                    "[MgrVlanUtil] getConfig: can not get bussinessService.");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
           // All templates are written in a single update call.
           bussinessConfigTemplateService.updataConfigTemplates(newConfigTemplates);
    }
 
}

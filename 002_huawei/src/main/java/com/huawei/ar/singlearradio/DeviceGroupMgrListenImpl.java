/*
 * Sets up default single-radio settings for a device that has just joined a site, but only when
 * the site's type list includes "AR". The notification's device is looked up, and a country code
 * is chosen from the site's group-level radio config or, failing that, from the tenant. The
 * per-model default table is loaded, and each AR device whose model has an entry gets a generated
 * single-radio business object, which is saved through the config handler as a device-level
 * template. Two fields are shared across steps. The default table is reloaded by startTask on
 * every run, and fetchDefaultRadioCofig depends on that having happened first. The country channel
 * list is fetched once and then reused for the life of the instance.
 */
package com.huawei.ar.singlearradio;

import com.alibaba.fastjson.JSONObject;
import com.huawei.ar.singlearradio.model.ArSingleRadioConfig;
import com.huawei.ar.singlearradio.validator.ArRadioValidator;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.config.ISystemConfigApi;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.TenantInfoUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arradio.rev160412.ArRadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ArSingleRadioBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ar.single.radio.business.ArSingleRadio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ar.single.radio.business.ArSingleRadioBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceGroupMgrListenImpl {

    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceGroupMgrListenImpl.class);

    /**
     * Keyed by device model as a string. It is replaced on every startTask run and only read later
     * in fetchDefaultRadioCofig, so buildDefaultConfig must run after it has been filled.
     */
    private Map<String, ArSingleRadioConfig> defaultSupportDeviceRadioConfigMap;

    /**
     * Country channel list fetched lazily the first time it is null, then kept and reused for
     * every later notification handled by this instance.
     */
    private List<WlanCountryChannels> result;

    /**
     * get countryCode and save default config
     *
     * @param notification device added group notification
     */
    public void onNotifyDevicesAddedGroup(DeviceAddToSiteConfigModel notification) {
        LOGGER.info("[ar-radio]Receive onNotifyDevicesAddedGroup for deviceGroup: {}",
            CommonEncodeForLog.commonEncodeForLog(notification.getNewSiteId()));
        LOGGER.info("[ar-radio]:{}", CommonEncodeForLog.commonEncodeForLog(JSONObject.toJSONString(notification)));
        // Any BaseException raised during processing is logged inside startTask, so the
        // notification caller never sees it.
        startTask(notification);
    }

    private void startTask(DeviceAddToSiteConfigModel notification) {
        LOGGER.info("start default config.");
        try {
            // Sites whose type list lacks "AR", or whose lookup fails, end processing here with
            // nothing saved.
            if (!isRightSiteType(notification.getNewSiteId())) {
                return;
            }
            // The lookup is built from the single device id carried by the notification, so
            // allDevices normally holds just that device.
            List<String> deviceIdList = new ArrayList<>();
            deviceIdList.add(notification.getDeviceId());
            ServiceCommResult<List<DeviceEntity>> resultList = IDeviceApi.getInstance().getDeviceByIds(deviceIdList);
            // There are three early exits: a null service result, a non-blank error code, or empty
            // data.
            if (resultList == null) {
                LOGGER.error("getDeviceByIds is null");
                return;
            }
            if (!StringUtil.isTrimStrEmpty(resultList.getErrorCode())) {
                LOGGER.error("get devs errorMsg {}", resultList.getErrorMessage());
                return;
            }
            if (CollectionUtil.isCollectionEmpty(resultList.getData())) {
                LOGGER.info("data is empty");
                return;
            }
            List<DeviceEntity> allDevices = resultList.getData();
            // The tenant id of the first device is used for three things: the group config lookup,
            // the fallback country code, and saving every template.
            String tenantId = allDevices.get(0).getTenantId();
            ArRadiosBussiness arRadiosBussiness = getGroupConfig(notification.getNewSiteId(), tenantId);
            String countryCode;
            // A non-empty country code in the group-level arradio config takes precedence over the
            // tenant's own country code.
            if (null != arRadiosBussiness && StringUtil.isNotEmpty(arRadiosBussiness.getCountryCode())) {
                countryCode = arRadiosBussiness.getCountryCode();
            } else {
                countryCode = TenantInfoUtil.getCountryCode(tenantId);
            }

            // A missing bean stops the run before the defaults table is loaded or any config is
            // built.
            BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
            if (null == businessConfigService) {
                LOGGER.error("[ar-radio]failed to get businessConfigService.");
                return;
            }
            // Reloaded on each notification. An empty table aborts the run, because no device
            // model could match.
            defaultSupportDeviceRadioConfigMap = ArRadioDefaultRadioConfig.fetchDefaultRadioConfig();
            if (CollectionUtil.isMapEmpty(defaultSupportDeviceRadioConfigMap)) {
                LOGGER.error("[ar-radio]get defaultSupportDeviceRadioConfigMap failed.deviceGroupId is: {}",
                    notification.getNewSiteId());
                return;
            }
            LOGGER.error("defaultSupportDeviceRadioConfigMap: {}",
                    CommonEncodeForLog.commonEncodeForLog(defaultSupportDeviceRadioConfigMap.keySet()));

            buildDefaultConfig(countryCode, allDevices, tenantId);
        } catch (BaseException e) {
            LOGGER.error("[ap-radio]get device group country code failed:.", e);
        }
    }

    /**
     * Resolves the channel data for the country, builds configs for the AR devices, then saves one
     * template per device that got a config.
     */
    private void buildDefaultConfig(String countryCode, List<DeviceEntity> allDevices, String tenantId) {
        try {
            if (null == result) {
                LOGGER.warn("result is null, start getCountryChannel");
                result = ISystemConfigApi.getInstance().getCountryChannel();
            }
            // Picks the channel entry for countryCode from the cached list. If this yields null,
            // get5G20MDefaultChannel returns "unsupport" and no 5 GHz radio is built.
            WlanCountryChannels countryChannel = ArRadioValidator.getInstance().selectAppointCountryChannel(result,
                countryCode);
            Map<String, DataObject> saveConfigMap = new HashMap<>();
            List<String> deviceIds = new ArrayList<>();
            // Fills both output collections. deviceIds gets every AR device, while saveConfigMap
            // only gets those whose model has a default with a non-null 2.4 GHz flag.
            caculateDefaultConfig(allDevices, deviceIds, countryChannel, saveConfigMap, countryCode);
            // When there is something to save, the template service bean must be present.
            // Otherwise a ValidatorException is thrown, then caught and logged below, so nothing
            // gets saved.
            if (!CollectionUtil.isMapEmpty(saveConfigMap)) {
                LOGGER.warn("saveConfigMap is empty");
                BusinessConfigTemplateService configTemplateService
                    = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
                if (null == configTemplateService) {
                    LOGGER.error("Get BusinessConfigTemplateService failed");
                    throw new ValidatorException("core.process.com.huawei.campus.configframework.service."
                        + "initial.0302000003");
                }
            }

            if (CollectionUtil.isCollectionEmpty(deviceIds)) {
                return;
            }
            for (String deviceId : deviceIds) {
                DataObject dataObject = saveConfigMap.get(deviceId);
                // AR devices with no built config, such as an unsupported model, are skipped here.
                if (null != dataObject) {
                    String policyIdentify = EPolicyIdentify
                        .getPolicyIdentifyValue("singlearradio");
                    // The handler is chosen by the fully qualified name of the single-radio
                    // business binding class.
                    AbstractConfigHandler<?> configHandler
                        = ConfigHandlerFactory.getConfigHandler("org.opendaylight.yang.gen.v1.com.huawei.campus.acm."
                        + "deviceconfig.arsingleradio.rev151008.ArSingleRadioBusiness");
                    // Fetches the device-level template for this tenant under the "singlearradio"
                    // policy. saveConfig then stores the built data object against that template.
                    ConfigTemplate configTemplate = configHandler
                        .getConfigTemplate(deviceId, EConfigObjectType.DEVICE, policyIdentify, tenantId);
                    LOGGER.warn("(ArSingleRadioBusiness)configTemplate.getConfigContent() : {}",
                            CommonEncodeForLog.commonEncodeForLog(configTemplate.getConfigContent()));
                    configHandler.saveConfig(configTemplate, dataObject, tenantId);
                }
            }
        } catch (BaseException e) {
            LOGGER.error("[ar-radio]get device group country code failed:.", e);
        }
    }

    private void caculateDefaultConfig(List<DeviceEntity> allDevices, List<String> deviceIds,
                                       WlanCountryChannels countryChannel, Map<String, DataObject> saveConfigMap,
                                       String countryCode) {
        LOGGER.error("caculateDefaultConfig start");
        for (DeviceEntity device : allDevices) {
            String category = device.getType();
            LOGGER.error("category: {}", CommonEncodeForLog.commonEncodeForLog(category));

            // only AR devices get the default config
            if (!"AR".equals(category)) {
                continue;
            }
            // Called before the id is added, so deviceIds also gets AR devices for which no config
            // was produced.
            fetchDefaultRadioCofig(device, saveConfigMap, countryChannel, countryCode);
            deviceIds.add(device.getId());
        }
    }

    private void fetchDefaultRadioCofig(DeviceEntity device, Map<String, DataObject> saveConfigMap,
                                        WlanCountryChannels countryChannel, String countryCode) {
        LOGGER.info("fetchDefaultRadioCofig start");
        // String.valueOf turns a null model into the text "null", which is used as the lookup key
        // instead of failing.
        if (CollectionUtil.isMapEmpty(defaultSupportDeviceRadioConfigMap)
            || !defaultSupportDeviceRadioConfigMap.containsKey(String.valueOf(device.getModel()))) {
            LOGGER.error("[ar-radio]device type not exist in defaultSupportDeviceRadioConfigMap.{}",
                CommonEncodeForLog.commonEncodeForLog(device.getModel()));
            return;
        }

        // obtain the default configuration based on the device model
        ArSingleRadioConfig defaultSupportDeviceTypeConfigs
            = defaultSupportDeviceRadioConfigMap.get(String.valueOf(device.getModel()));
        // A null 2.4 GHz flag is taken to mean the model has no radio support, and the device gets
        // no entry in saveConfigMap.
        if (null == defaultSupportDeviceTypeConfigs.getRadio2dot4Enabled()) {
            LOGGER.info("the device type no support radio.");
            return;
        }

        ArSingleRadioBusinessBuilder newRadios = getRadioDefaultConfig(defaultSupportDeviceTypeConfigs,
                countryChannel, countryCode);
        DataObject copyConfig = newRadios.build();
        saveConfigMap.put(device.getId(), copyConfig);
        LOGGER.info("[ar-radio]Success to getConfig deviceId: {}", CommonEncodeForLog.commonEncodeForLog(device.getId()));
    }

    private ArSingleRadioBusinessBuilder getRadioDefaultConfig(
        ArSingleRadioConfig defaulttDeviceConfigs, WlanCountryChannels countryChannel, String countryCode) {
        LOGGER.error("getRadioDefaultConfig start");
        ArSingleRadioBusinessBuilder newRadios = new ArSingleRadioBusinessBuilder();
        // Each business object carries the resolved country code, its radio list and a freshly
        // generated UUID as the profile name, so every device gets a distinct profile name.
        newRadios.setCountryCode(countryCode);
        List<ArSingleRadio> radioList = buildRadioDefaultConfig(defaulttDeviceConfigs, countryChannel);
        newRadios.setArSingleRadio(radioList);
        newRadios.setProfileName(UUIDUtil.generateUuid());
        return newRadios;
    }

    private List<ArSingleRadio> buildRadioDefaultConfig(
        ArSingleRadioConfig defaulttDeviceConfigs, WlanCountryChannels countryChannel) {
        List<ArSingleRadio> radioList = new ArrayList<>();
        LOGGER.info("buildRadioDefaultConfig start");
        // The 2.4 GHz radio is added when its flag is true. The 5 GHz radio needs both its flag to
        // be true and a channel list other than "unsupport", compared case-insensitively. The list
        // can therefore hold zero, one or two radios.
        if (defaulttDeviceConfigs.getRadio2dot4Enabled()) {
            ArSingleRadioBuilder radio2dot4 = buildRadioConfig();
            radioList.add(radio2dot4.build());
        }
        String channels = get5G20MDefaultChannel(countryChannel);
        if (defaulttDeviceConfigs.getRadio5Enabled() && !"unsupport".equalsIgnoreCase(channels)) {
            ArSingleRadioBuilder radio5 = build5GRadioConfig(channels);
            radioList.add(radio5.build());
        }
        return radioList;
    }

    /**
     * The 2.4 GHz radio goes on interface 0/0/0 with automatic power and channel adjustment, a 20
     * MHz bandwidth, radio enabled and a new UUID name.
     */
    private ArSingleRadioBuilder buildRadioConfig() {
        LOGGER.error("buildRadioConfig start");
        ArSingleRadioBuilder radio = new ArSingleRadioBuilder();
        radio.setPower("auto");
        radio.setPowerAutoAdjust(true);
        radio.setChannel("auto");
        radio.setChannelAutoAdjust(true);
        radio.setName(UUIDUtil.generateUuid());
        radio.setInterfaceName("0/0/0");
        radio.setChannelBandwidth("20mhz");
        radio.setRadioEnable(true);
        return radio;
    }

    /**
     * Returns the country's indoor 5 GHz HT20 channel list. When no country entry was found, it
     * returns the sentinel "unsupport" instead.
     */
    private String get5G20MDefaultChannel(WlanCountryChannels countryChannel) {
        String channelValue = "unsupport";
        if (null == countryChannel) {
            return channelValue;
        }
        channelValue = countryChannel.getChannel5HT20Indoor();
        return channelValue;
    }

    private ArSingleRadioBuilder build5GRadioConfig(String channels) {
        ArSingleRadioBuilder radio = new ArSingleRadioBuilder();
        radio.setPower("auto");
        radio.setPowerAutoAdjust(true);
        String[] channel = channels.split(",");
        // Only the first comma-separated channel is used. For example, "36,40,44" gives "auto-36",
        // and a value without commas is used whole after the "auto-" prefix.
        radio.setChannel("auto-" + channel[0]);
        radio.setChannelAutoAdjust(true);
        radio.setName(UUIDUtil.generateUuid());
        // Settings mirror the 2.4 GHz radio, except for the interface 0/0/1 and the channel value
        // derived above.
        radio.setInterfaceName("0/0/1");
        radio.setChannelBandwidth("20mhz");
        radio.setRadioEnable(true);
        return radio;
    }

    /**
     * Reads the site's DEVICE_GROUP template under the "arradio" policy. A BaseException is logged
     * and treated the same as having no config, and a missing template or content gives null.
     */
    private static ArRadiosBussiness getGroupConfig(String groupId, String tenantId) {
        LOGGER.info("get deviceGroup arradio config.");
        ConfigTemplate groupTemplate = null;
        try {
            groupTemplate = AbstractConfigHandler
                .getConfig(groupId, EConfigObjectType.DEVICE_GROUP,
                    EPolicyIdentify.getPolicyIdentifyValue("arradio"), tenantId);
        } catch (BaseException e) {
            LOGGER.info("error:", e);
        }

        ArRadiosBussiness arRadiosBussiness = null;
        if (null != groupTemplate && null != groupTemplate.getConfigContent()) {
            // The content is cast to the group radio business type. Only its country code is read
            // by startTask.
            arRadiosBussiness = (ArRadiosBussiness) groupTemplate.getConfigContent();
        }
        return arRadiosBussiness;
    }

    /**
     * Returns true only when the site exists and its type list contains exactly "AR". A null site,
     * an empty type list or a BusinessException all give false.
     */
    private boolean isRightSiteType(String siteId) {
        try {
            SiteDto deviceResult = ISiteMgrApi.getInstance().getSiteById(siteId);
            if (null == deviceResult) {
                LOGGER.error("get site info fail.");
                return false;
            }
            List<String> siteTypeList = deviceResult.getTypeList();
            LOGGER.info("device group type is {}", CommonEncodeForLog.commonEncodeForLog(siteTypeList));
            if (CollectionUtil.isCollectionEmpty(siteTypeList)) {
                LOGGER.info("site type is empty.");
                return false;
            } else {
                if (siteTypeList.contains("AR")) {
                    return true;
                } else {
                    LOGGER.info("site type is not {}", CommonEncodeForLog.commonEncodeForLog("AR"));
                    return false;
                }
            }
        } catch (BusinessException e) {
            LOGGER.error("catch exception.", e);
            return false;
        }
    }
}

/*
 * Generates and saves a default single-radio configuration for a device that has just been added
 * to a site of the "FW" type. The notification's device id is looked up, and the country code
 * comes from the site group's fwradio config, or from the tenant when that config has none.
 * Per-model defaults are copied from FwSingleRadioHandler's static map into a field that the
 * per-device steps read later. buildDevicesDefaultConfig then resolves the country's channel table
 * and builds one FwSingleRadioBusiness per FW device with a supported model. Each result is saved
 * through the config handler onto that device's template. Each failure stage logs and stops
 * without throwing to the caller.
 */
package com.huawei.fw.fwsingleradio;

import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.config.ISystemConfigApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.common.commonutil.TenantInfoUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwradio.utils.FwRadioUtils;
import com.huawei.fw.fwsingleradio.model.FwSingleRadioConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwradio.rev171121.FwRadiosBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.FwSingleRadioBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.fw.single.radio.business.FwSingleRadio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.fw.single.radio.business.FwSingleRadioBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceGroupMgrListenImpl {
    /**
     * logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceGroupMgrListenImpl.class);
    /**
     * Assigned in startTask before buildDevicesDefaultConfig runs and read per device in
     * refreshDefaultRadioCofig, so the later steps rely on startTask having filled it first.
     */
    private Map<String, FwSingleRadioConfig> defaultSupportDeviceRadioConfigMap;

    /**
     * device join in device group
     *
     * @param notification : the device added to site
     */
    public void onNotifyDevicesAddedGroup(DeviceAddToSiteConfigModel notification) {
        LOGGER.info("[fw-radio]Receive onNotifyDevicesAddedGroup for deviceGroup: {},notification:{}",
                notification.getNewSiteId(), JSONObject.toJSONString(notification));
        startTask(notification);
    }

    private void startTask(DeviceAddToSiteConfigModel notification) {
        LOGGER.info("start default config.");
        try {
            // Sites failing the "FW" type check return silently, so no default config is produced
            // for them.
            if (!FwRadioUtils.isRightSiteType(notification.getNewSiteId(), "FW")) {
                return;
            }
            // The lookup list holds only the single device id carried by the notification.
            List<String> deviceIdList = new ArrayList<>();
            deviceIdList.add(notification.getDeviceId());
            List<DeviceEntity> allDevices = FwRadioUtils.getDeviceByIdList(deviceIdList);
            if (CollectionUtil.isCollectionEmpty(allDevices)) {
                LOGGER.info("there is no device to process.");
                return;
            }
            // The first returned device's tenant id is used both for reading the group config and
            // for saving each device config later.
            String tenantId = allDevices.get(0).getTenantId();
            FwRadiosBusiness fwRadiosBussiness = getGroupConfig(notification.getNewSiteId(), tenantId);
            String countryCode = null;
            // Group code wins only when the group config exists and its code is non-empty; for
            // example, a group config with an empty code falls back to the tenant's country code.
            if (null != fwRadiosBussiness && StringUtil.isNotEmpty(fwRadiosBussiness.getCountryCode())) {
                countryCode = fwRadiosBussiness.getCountryCode();
            } else {
                countryCode = TenantInfoUtil.getCountryCode(tenantId);
            }
            // Re-read on every notification, so a map reloaded by FwSingleRadioHandler.init is
            // seen by the next device added.
            defaultSupportDeviceRadioConfigMap = FwSingleRadioHandler.getDefaultSupportDeviceRadioConfigMap();
            if (CollectionUtil.isMapEmpty(defaultSupportDeviceRadioConfigMap)) {
                LOGGER.error("[fw-radio]get defaultSupportDeviceRadioConfigMap failed.deviceGroupId is:{}",
                        notification.getNewSiteId());
                return;
            }
            // devices share the same country code of the device group
            buildDevicesDefaultConfig(countryCode, allDevices, tenantId);
        } catch (BaseException e) {
            // A BaseException from the site check, device lookup, group config read or tenant
            // lookup ends the task here with only this log entry.
            LOGGER.error("[fw-radio]get device group country code failed: .", e);
        }
    }

    private FwRadiosBusiness getGroupConfig(String groupId, String tenantId) throws BaseException {
        LOGGER.info("get deviceGroup arradio config.");
        // Reads the group-level fwradio FwRadiosBusiness config, which is a different identifier
        // from the per-device single-radio config saved later.
        ConfigTemplate groupTemplate = AbstractConfigHandler.getConfig(groupId, EConfigObjectType.DEVICE_GROUP,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwradio.rev171121.FwRadiosBusiness", tenantId);
        FwRadiosBusiness fwRadiosBussiness = null;
        // A missing template or empty content yields null, which startTask treats as "use the
        // tenant country code".
        if (null != groupTemplate && null != groupTemplate.getConfigContent()) {
            fwRadiosBussiness = (FwRadiosBusiness) groupTemplate.getConfigContent();
        }
        return fwRadiosBussiness;
    }

    private void buildDevicesDefaultConfig(String countryCode, List<DeviceEntity> allDevices, String tenantId) {
        LOGGER.info("device add to device group:buildDevicesDefaultConfig start.");
        try {
            List<WlanCountryChannels> channelList = ISystemConfigApi.getInstance().getCountryChannel();
            // With no channel entry matching the country code, nothing is calculated or saved for
            // any device.
            WlanCountryChannels countryChannel = FwRadioUtils.selectAppointCountryChannel(channelList, countryCode);
            if (null == countryChannel) {
                LOGGER.error("get county channel is null.");
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                        new String[] { "Country Code" });
            }
            Map<String, DataObject> saveConfigMap = caculateDefaultConfig(allDevices, countryChannel, countryCode);
            // Empty when no device is of FW type, no model is in the defaults map, or every
            // matching model has a null 2.4G flag.
            if (CollectionUtil.isMapEmpty(saveConfigMap)) {
                LOGGER.error("saveConfigMap is empty");
                return;
            }
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory
                    .getConfigHandler("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig." +
                            "fwsingleradio.rev171122.FwSingleRadioBusiness");
            String policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig." +
                    "fwsingleradio.rev171122.FwSingleRadioBusiness";
            for (Map.Entry<String, DataObject> entrySet : saveConfigMap.entrySet()) {
                DataObject dataObject = entrySet.getValue();
                if (null != dataObject) {
                    // The existing template is fetched per device id, so the new data object is
                    // saved onto that device's own template under the caller's tenant.
                    ConfigTemplate configTemplate = configHandler.getConfigTemplate(entrySet.getKey(),
                            EConfigObjectType.DEVICE, policyIdentify, tenantId);
                    LOGGER.info("(FwSingleRadioBusiness)Config Content: {}", configTemplate.getConfigContent());
                    configHandler.saveConfig(configTemplate, dataObject, tenantId);
                }
            }
        } catch (BaseException e) {
            LOGGER.error("[ap-radio]get device group country code failed:.", e);
        }
    }

    private Map<String, DataObject> caculateDefaultConfig(List<DeviceEntity> allDevices,
            WlanCountryChannels countryChannel, String countryCode) {
        LOGGER.info("caculateDefaultConfig start");
        Map<String, DataObject> saveConfigMap = new HashMap<>();
        String category = null;
        for (DeviceEntity device : allDevices) {
            category = device.getType();
            // Type is compared case-insensitively, so "fw" also qualifies; other types are skipped
            // and get no entry in the result.
            if (!"FW".equalsIgnoreCase(category)) {
                continue;
            }
            refreshDefaultRadioCofig(device, saveConfigMap, countryChannel, countryCode);
        }
        return saveConfigMap;
    }

    private void refreshDefaultRadioCofig(DeviceEntity device, Map<String, DataObject> saveConfigMap,
            WlanCountryChannels countryChannel, String countryCode) {
        LOGGER.info("getDefaultRadioCofig start");
        // The key is String.valueOf(model), so a null model is looked up as the text "null".
        if (CollectionUtil.isMapEmpty(defaultSupportDeviceRadioConfigMap) || !defaultSupportDeviceRadioConfigMap.containsKey(String.valueOf(device.getModel()))) {
            LOGGER.info("[fw-radio]device type not exist in defaultSupportDeviceRadioConfigMap." + device.getModel());
            return;
        }
        FwSingleRadioConfig defaultSupportDeviceTypeConfigs = defaultSupportDeviceRadioConfigMap
                .get(String.valueOf(device.getModel()));
        // A null 2.4G flag marks a model without radio config, and this check also keeps the
        // Boolean test in getRadioDefaultConfig from unboxing null.
        if (null == defaultSupportDeviceTypeConfigs.getRadio2dot4Enabled()) {
            LOGGER.info("device not support radio config.device type:{}", device.getModel());
            return;
        }
        FwSingleRadioBusinessBuilder newRadios =
                getRadioDefaultConfig(defaultSupportDeviceTypeConfigs, countryChannel, countryCode);
        // add the default config for the new device
        DataObject copyConfig = newRadios.build();
        // Entries are keyed by device id, so a repeated id keeps only the last config built.
        saveConfigMap.put(device.getId(), copyConfig);
        // The logged object comes from a second build call, not the instance stored in the map.
        LOGGER.info("[fw-radio]Success to getConfig deviceId: {}, config:{}", device.getId(), newRadios.build());
    }

    private FwSingleRadioBusinessBuilder getRadioDefaultConfig(FwSingleRadioConfig defaultDeviceConfigs,
            WlanCountryChannels countryChannel, String countryCode) {
        LOGGER.info("getRadioDefaultConfig start");
        FwSingleRadioBusinessBuilder newRadios = new FwSingleRadioBusinessBuilder();
        newRadios.setCountryCode(countryCode);
        // support5G stays false unless the 5G branch below adds a radio.
        newRadios.setSupport5G(false);
        List<FwSingleRadio> radioList = new ArrayList<>();
        // set 2.4G default config
        if (defaultDeviceConfigs.getRadio2dot4Enabled()) {
            // The 2.4G radio uses interface "0/0/0" with the fixed channel "1" in the position
            // where the 5G radio receives its computed channel.
            FwSingleRadioBuilder radio2dot4 = FwRadioUtils.buildRadioDefaultConfig("0/0/0", "1", "4");
            radioList.add(radio2dot4.build());
        }
        // The 5G channel is derived from the country's channel entry even when the model disables
        // 5G.
        String channel = FwRadioUtils.get5gDefaultChannel(countryChannel);
        // set 5G default config
        if (defaultDeviceConfigs.getRadio5Enabled() && !"unsupport".equalsIgnoreCase(channel)) {
            newRadios.setSupport5G(true);
            FwSingleRadioBuilder radio5 = FwRadioUtils.buildRadioDefaultConfig("0/0/1", channel, "5");
            radioList.add(radio5.build());
        }
        newRadios.setFwSingleRadio(radioList);
        return newRadios;
    }

}

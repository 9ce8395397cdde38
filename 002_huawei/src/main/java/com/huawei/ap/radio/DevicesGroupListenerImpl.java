/*
 * Reacts to a device joining a site: for an AP it works out the country code, builds a default
 * radio configuration for the device's model and saves it as the device's radio config. Control
 * runs from startTask to getGroupConfig for the new site, then to buildDefaultConfig, then to one
 * of two caculateDefaultConfig and fetchDefaultRadioConfig pairs, chosen by whether the site has a
 * group radio config. startTask stores the default model map in an instance field, and both fetch
 * methods read it, so startTask must run first. A BaseException is logged and ends the task; it
 * does not reach the caller.
 */
package com.huawei.ap.radio;

import com.huawei.ap.groupradio.validator.GroupRadioValidatorAp;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.ap.radio.util.ApRadioInnerCommonUtil;
import com.huawei.ap.radio.util.RadioDefaultConfigUtil;
import com.huawei.ap.radio.util.SyncToEsightUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.common.commonutil.TenantInfoUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 网元加入站点时的后置监听逻辑。
 *
 */

public class DevicesGroupListenerImpl {

    private static final Logger LOGGER = LoggerFactory.getLogger(DevicesGroupListenerImpl.class);

    /**
     * Model-to-default RadioConfig map, reloaded on each startTask call; both fetch methods return
     * early when it is empty or lacks the device's model.
     */
    private Map<String, RadioConfig> defaultSupportDeviceRadioConfigMap;

    /**
     * onNotifyDevicesAddedGroup.
     * 
     * @param notification DeviceAddToSiteConfigModel
     */
    public void onNotifyDevicesAddedGroup(DeviceAddToSiteConfigModel notification) {
        // Runs the whole task synchronously on the calling thread.
        startTask(notification);

    }

    /**
     * startTask.
     * 
     * @param notification DeviceAddToSiteConfigModel
     */
    public void startTask(DeviceAddToSiteConfigModel notification) {
        try {
            // The device type is compared ignoring case, so "ap" also proceeds; any other type
            // ends the task silently.
            if (!"AP".equalsIgnoreCase(notification.getDeviceType())) {
                return;
            }
            // Tenant, model, series type and id used later all come from this fetched entity, not
            // from the notification.
            DeviceEntity entity =
                IDeviceApi.getInstance().getDeviceById(notification.getDeviceId()).getData();
            if (entity == null) {
                LOGGER.error("getDeviceByIds is null");
                return;
            }
            String tenantId = entity.getTenantId();
            // 获取dev组射频配置
            GroupradiosBussiness groupConfig = getGroupConfig(notification.getNewSiteId(), tenantId);
            // Country code precedence: a non-empty code in the site's group radio config wins; if
            // the group config is null or its code is empty, the tenant's code is used.
            String newCountryCode = null;
            if (null != groupConfig && StringUtil.isNotEmpty(groupConfig.getCountryCode())) {
                newCountryCode = groupConfig.getCountryCode();
            }
            else {
                newCountryCode = TenantInfoUtil.getCountryCode(tenantId);
            }
            // Must be assigned before buildDefaultConfig, because the fetch methods read this
            // field and do not take it as a parameter.
            defaultSupportDeviceRadioConfigMap = RadioConvertUtil.getDefaultSupportDeviceRadioConfigMap();
            if (null == defaultSupportDeviceRadioConfigMap) {
                LOGGER.error("[ap-radio]get defaultSupportDeviceRadioConfigMap failed." + "deviceGroupId is: {}",
                    notification.getNewSiteId());
                return;
            }
            // When the notification has no old site id, the removal message is skipped and only
            // the default config is built.
            if (StringUtil.isNotEmpty(notification.getOldSiteId())) {
                // 设备从老的站点移除，推送数据到esight
                SyncToEsightUtil.sendDeviceRemoveDmqToEsight(notification);
            }

            buildDefaultConfig(newCountryCode, groupConfig, entity, tenantId);
        }
        catch (BaseException e) {
            LOGGER.error("[ap-radio]get device group country code failed: .", e);
        }
    }

    private void buildDefaultConfig(String newCountryCode, GroupradiosBussiness groupConfig, DeviceEntity entity,
        String tenantId) {
        // Collects ids whose default config was actually produced; since only one entity is
        // handled, it holds at most one id.
        List<String> deviceIds = new ArrayList<>();
        try {
            // The handler is looked up by the RadiosBussiness binding class name, which matches
            // the RadiosBussiness content both fetch methods put into saveConfigMap.
            AbstractConfigHandler<?> configExt = ConfigHandlerFactory.getConfigHandler(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness");
            String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("radio");

            WlanCountryChannels countryChannel =
                GroupRadioValidatorAp.getInstance().getAppointCountryChannel(newCountryCode);
            // Device id to built config; the fetch methods fill it and the save loop reads it back
            // by id.
            Map<String, DataObject> saveConfigMap = new HashMap<>();
            // With a group config the defaults are built from it; without one only the country
            // code drives them, and the AP-type check in the string overload applies.
            if (null != groupConfig) {
                caculateDefaultConfig(entity, deviceIds, countryChannel, saveConfigMap, groupConfig);
            }
            else {
                caculateDefaultConfig(entity, deviceIds, countryChannel, saveConfigMap, newCountryCode);
            }
            if (!CollectionUtil.isCollectionEmpty(deviceIds)) {
                for (String device : deviceIds) {
                    // Each id in deviceIds has an entry here, because ids are added only after
                    // containsKey succeeds.
                    DataObject copyConfig = saveConfigMap.get(device);
                    ConfigTemplate configTemplateBussiness = configExt.getConfigTemplate(device,
                        EConfigObjectType.DEVICE, policyIdentify, tenantId);
                    // Saves the default config against the device-level template for the radio
                    // policy, in the device's tenant.
                    configExt.saveConfig(configTemplateBussiness, copyConfig, tenantId);
                }
            }
        }
        catch (BaseException e) {
            LOGGER.error("[ap-radio]get device group country code failed: .", e);
        }

    }

    /**
     * Adds the device id only when the fetch actually stored a config, so skipped models never
     * reach the save loop.
     */
    private void caculateDefaultConfig(DeviceEntity entity, List<String> deviceIds,
        WlanCountryChannels countryChannel, Map<String, DataObject> saveConfigMap,
        GroupradiosBussiness groupRadiosBussiness) throws BaseException {
        fetchDefaultRadioConfig(entity, saveConfigMap, countryChannel, groupRadiosBussiness);
        if (saveConfigMap.containsKey(entity.getId())) {
            deviceIds.add(entity.getId());
        }
    }

    private void caculateDefaultConfig(DeviceEntity entity, List<String> deviceIds,
        WlanCountryChannels countryChannel, Map<String, DataObject> saveConfigMap, String newCountryCode)
        throws BaseException {
        // Unlike the group overload, this exact, case-sensitive check skips entities whose type is
        // not "AP".
        if (!"AP".equals(entity.getType())) {
            return;
        }
        fetchDefaultRadioConfig(entity, saveConfigMap, countryChannel, newCountryCode);
        if (saveConfigMap.containsKey(entity.getId())) {
            deviceIds.add(entity.getId());
        }
    }

    private void fetchDefaultRadioConfig(DeviceEntity device, Map<String, DataObject> saveConfigMap,
        WlanCountryChannels countryChannel, GroupradiosBussiness groupRadios) throws BaseException {

        // The model becomes a key through String.valueOf, so a null model looks up the key "null"
        // instead of throwing.
        if (CollectionUtil.isMapEmpty(defaultSupportDeviceRadioConfigMap)
            || !defaultSupportDeviceRadioConfigMap.containsKey(String.valueOf(device.getModel()))) {
            LOGGER.error("[ap-radio]device type not exist in defaultSupportDeviceRadioConfigMap.{}",
                device.getModel());
            return;
        }
        RadioConfig defaultSupportDeviceTypeConfigs = defaultSupportDeviceRadioConfigMap
            .get(String.valueOf(device.getModel()));
        // 如果2.4G射频开关为空则不下发默认射频配置
        if (null == defaultSupportDeviceTypeConfigs.getRadio2dot4Enabled()) {
            return;
        }
        // Defaults come from the model's config, the country channel plan, the group config and
        // the device; the map receives the built object directly.
        RadiosBussiness newRadios = RadioDefaultConfigUtil.getRadioDefaultConfig(defaultSupportDeviceTypeConfigs,
            countryChannel, groupRadios, device);
        saveConfigMap.put(device.getId(), newRadios);
        LOGGER.info("[ap-radio]Success to getConfig deviceId: {}", device.getId());
    }

    private void fetchDefaultRadioConfig(DeviceEntity device, Map<String, DataObject> saveConfigMap,
        WlanCountryChannels countryChannel, String countryCode) throws BaseException {
        // The raw model is the key here, not String.valueOf as in the group overload.
        if (CollectionUtil.isMapEmpty(defaultSupportDeviceRadioConfigMap)
            || !defaultSupportDeviceRadioConfigMap.containsKey(device.getModel())) {
            LOGGER.error("[ap-radio]device type not exist in defaultSupportDeviceRadioConfigMap.{}",
                device.getModel());
            return;
        }
        RadioConfig defaultSupportDeviceTypeConfigs = defaultSupportDeviceRadioConfigMap.get(device.getModel());
        // 如果2.4G射频开关为空则不下发默认射频配置
        if (null == defaultSupportDeviceTypeConfigs.getRadio2dot4Enabled()) {
            return;
        }
        // Gets a builder filled with fixed defaults and the country code, then builds it so the
        // map holds a DataObject just as in the group overload.
        RadiosBussinessBuilder newRadios = ListenerImplUtil.getRadioDefaultConfig(defaultSupportDeviceTypeConfigs,
            device, countryChannel, countryCode);
        DataObject copyConfig = newRadios.build();
        saveConfigMap.put(device.getId(), copyConfig);
        LOGGER.info("[ap-radio]Success to getConfig deviceId: {}", device.getId());
    }

    /**
     * Returns the site's group radio config, or null when there is no template, the template has
     * no content, or the lookup throws BaseException, which is logged at info level and swallowed;
     * non-null content is cast to GroupradiosBussiness.
     */
    public static GroupradiosBussiness getGroupConfig(String groupId, String tenantId)
        throws ValidatorException {
        LOGGER.info("get deviceGroup radio config.");
        ConfigTemplate groupConfig = null;
        try {
            groupConfig = ApRadioInnerCommonUtil.getConfigTemplateByGroupId(groupId, tenantId);
        }
        catch (BaseException e) {
            LOGGER.info("error: ", e);
        }
        GroupradiosBussiness groupConfigContent = null;
        if (null != groupConfig && null != groupConfig.getConfigContent()) {
            groupConfigContent = (GroupradiosBussiness)groupConfig.getConfigContent();
        }
        return groupConfigContent;
    }
}

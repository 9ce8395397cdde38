/*
 * Config handler for per-device FW single-radio settings, bound by its annotation to the
 * FwSingleRadioBusiness identifier, FW network elements and device objects. A static map of
 * default radio settings per device model is loaded by init and shared with the validation and
 * conversion steps and with DeviceGroupMgrListenImpl. Validation and change conversion both look
 * up the target device's model defaults and pass them to helpers along with the request body.
 * Conversion additionally requires the stored config's country code to match a known channel
 * entry. Failed-state handling returns the stored device config when a failed item matches the
 * requested operation. The device-added hook hands each notification to a new
 * DeviceGroupMgrListenImpl.
 */
package com.huawei.fw.fwsingleradio;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.IDeviceAddToSiteConfigGenerator;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.config.ISystemConfigApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwradio.utils.FwRadioUtils;
import com.huawei.fw.fwsingleradio.model.FwSingleRadioConfig;
import com.huawei.fw.fwsingleradio.utils.FwSingleRadioUtils;
import com.huawei.fw.fwsingleradio.utils.FwSingleRadioValidateUtils;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.FwSingleRadioBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.FwSingleRadioBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BusinessConfig(
        name = "fwsingleradio",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
                + "fwsingleradio.rev171122.FwSingleRadioBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.FW},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE})
public class FwSingleRadioHandler extends AbstractConfigHandler<FwSingleRadioConfig>
        implements IDeviceAddToSiteConfigGenerator {
    /**
     * logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(FwSingleRadioHandler.class);
    /**
     * Default radio config per supported device model.
     */
    private static Map<String, FwSingleRadioConfig> defaultSupportDeviceRadioConfigMap;

    // Returns the shared static reference itself, which is null until init has run.
    public static Map<String, FwSingleRadioConfig> getDefaultSupportDeviceRadioConfigMap() {
        return defaultSupportDeviceRadioConfigMap;
    }

    /**
     * Loads the default radio config per device model.
     */
    public void init() {
        // An instance method writes the static field, so the most recent init call decides the map
        // that every handler instance and the listener read.
        setDefaultSupportDeviceRadioConfigMap();
    }

    private static void setDefaultSupportDeviceRadioConfigMap() {
        defaultSupportDeviceRadioConfigMap = FwSingleRadioUtils.getDefaultRadioConfig();
    }

    @Override
    public DataObject convertToChangeConfig(FwSingleRadioConfig body, DataObject oldConfig)
            throws BaseException {
        List<WlanCountryChannels> channelList = ISystemConfigApi.getInstance()
                .getCountryChannel();
        // The instanceof test runs first, so the cast in the country lookup is reached only for a
        // FwSingleRadioBusiness.
        if (!(oldConfig instanceof FwSingleRadioBusiness)
                || FwRadioUtils.selectAppointCountryChannel(
                channelList, ((FwSingleRadioBusiness) oldConfig).getCountryCode()) == null) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                    new String[]{"Country Code"});
        }
        FwSingleRadioBusiness radios = (FwSingleRadioBusiness) oldConfig;
        // Repeats the lookup already checked non-null above, to keep the matching channel entry
        // for the merge.
        WlanCountryChannels countryChannel = FwRadioUtils.selectAppointCountryChannel(channelList, radios.getCountryCode());
        DeviceEntity deviceInfo = FwRadioUtils.getDeviceById(this.getConfigObject().getObjectId());
        // The target device is found from the configured object id, and its model selects the
        // default settings that bound the merge.
        FwSingleRadioConfig deviceDefaultRadioConfig = FwRadioUtils.getDeviceDefaultConfigByType(defaultSupportDeviceRadioConfigMap, deviceInfo.getModel());
        FwSingleRadioBusinessBuilder radiosBuilder = body.convertToRadioBuilder(deviceDefaultRadioConfig,radios, countryChannel);
        FwSingleRadioBusiness changeConfig = radiosBuilder.build();
        LOGGER.info("radiosBuilder: {}", changeConfig);
        return changeConfig;
    }


    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap)
            throws BaseException {

        // A config of any other type, or null, yields an empty view object rather than an error.
        if (!(config instanceof FwSingleRadioBusiness)) {
            return new FwSingleRadioConfig();
        }
        FwSingleRadioBusiness oldConfig = (FwSingleRadioBusiness) config;
        return new FwSingleRadioConfig(oldConfig);
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig)
            throws BaseException {
        if (null == changeConfig) {
            LOGGER.info("fw radio get item list: change config is null.");
            // Null input returns null, not an empty list.
            return null;
        }
        List<ConfigFeatureItemStateModel> result = new ArrayList<>(16);
        // Any non-null change produces exactly one item marked as an update, whatever the change
        // contains.
        ConfigFeatureItemStateModel radioItem = new ConfigFeatureItemStateModel();
        // 2: update
        radioItem.setOperation(2);
        result.add(radioItem);
        return result;
    }

    public Class<?> getUiConfigClass() {
        return FwSingleRadioConfig.class;
    }

    @Override
    public void validator(FwSingleRadioConfig body, DataObject oldConfig)
            throws BaseException {
        DeviceEntity deviceInfo = FwRadioUtils.getDeviceById(this.getConfigObject().getObjectId());
        // Uses the same model-default lookup as convertToChangeConfig, so validation and
        // conversion judge the body against the same defaults.
        FwSingleRadioConfig deviceDefaultRadioConfig = FwRadioUtils.getDeviceDefaultConfigByType(defaultSupportDeviceRadioConfigMap, deviceInfo.getModel());
        FwSingleRadioValidateUtils.getInstance().validateSingleRadioConfig(body, oldConfig, deviceDefaultRadioConfig);
    }

    private boolean isConfigState(int configOp, int operations, String stateOp,
                                  String operation) {
        // Matches only when both the numeric state operation and the operation name agree.
        return configOp == operations && StringUtil.equal(stateOp, operation);
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
                                            String operation) throws BaseException {
        LOGGER.info("[FwSingleRadioHandler] Convert to failed config.");
        if (CollectionUtil.isCollectionEmpty(failedConfigStates) || StringUtil.isStringEmpty(operation)) {
            // An empty state list or an empty operation name means there is nothing to restore.
            return null;
        }
        boolean dosomething = false;
        // operation codes: 0 create, 2 update, 1 delete
        for (FeatureItemStateContent content : failedConfigStates) {
            // Example: operation "update" with a failed state whose code is 2 matches, whereas
            // "update" with only code-0 states leaves dosomething false.
            if (isConfigState(0, content.getOperation(), "create", operation)
                    || isConfigState(2, content.getOperation(), "update", operation)
                    || isConfigState(1, content.getOperation(), "delete", operation)) {
                dosomething = true;
                break;
            }
        }
        if (!dosomething) {
            LOGGER.info("[FwSingleRadioHandler]do nothing.");
            return null;
        }
        DataObject deviceConfig;
        String policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig." +
                "fwsingleradio.rev171122.FwSingleRadioBusiness";
        // Reads the currently stored config for this device and tenant under the single-radio
        // identifier.
        ConfigTemplate configTemplate = getConfig(this.getConfigObject().getObjectId(),
                EConfigObjectType.DEVICE, policyIdentify, this.getConfigObject().getTenantId());
        deviceConfig = configTemplate.getConfigContent();
        FwSingleRadioBusiness fwSingleRadioBusiness = (FwSingleRadioBusiness) deviceConfig;
        // The stored config is returned only when it holds at least one radio entry.
        if (null != fwSingleRadioBusiness && !CollectionUtil.isCollectionEmpty(fwSingleRadioBusiness.getFwSingleRadio())) {
            return fwSingleRadioBusiness;
        }
        LOGGER.info("oldConfig is empty");
        return null;
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        // Deletion yields no total config; null is returned for every input.
        return null;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        // Likewise, deletion yields no change config.
        return null;
    }

    /**
     * Hook method, deploys the default configuration after a device is added to a site
     *
     * @param notification : the device added to site
     * @throws BaseException BaseException
     */
    public void deviceAddDeviceGroup(DeviceAddToSiteConfigModel notification) throws BaseException {
        LOGGER.info("Fw RadioHandler start to register DevicesGroupListenerImpl.");
        // A new listener is created per notification, so its defaults-map field is never shared
        // between device additions.
        DeviceGroupMgrListenImpl devicesGroupListenerImpl = new DeviceGroupMgrListenImpl();
        devicesGroupListenerImpl.onNotifyDevicesAddedGroup(notification);
        LOGGER.info("Fw RadioHandler register DevicesGroupListenerImpl over.");
    }

}

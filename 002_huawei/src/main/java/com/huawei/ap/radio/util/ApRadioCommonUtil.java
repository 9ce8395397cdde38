/*
 * Static helpers that push AP radio business config to devices and derive radio settings from
 * defaults. configRadio walks a map of devices to radio builders and skips distributed APs. For
 * each other device it converts the built config to JSON and, when message ids are supplied,
 * records pending-change state before sending asynchronously; a send that is not accepted marks
 * that state failed. mergeConfigByCountry keeps CBB default settings only for the bands the
 * country has channels for, with bandwidth fixed at 20mhz. Other helpers look up per-device-type
 * defaults, the channel list for a bandwidth and the device entity behind a config object.
 */
package com.huawei.ap.radio.util;

import com.huawei.ap.groupradio.validator.GroupRadioValidatorAp;
import com.huawei.ap.radio.RadioConvertUtil;
import com.huawei.ap.radio.converter.RadioBusiness2ConfigConverter;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.model.CommonTaskParam;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.model.ConfigInput;
import com.huawei.campus.acm.device.config.model.DeviceConfigException;
import com.huawei.campus.acm.device.config.service.ConfigDeployUtil;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AP Radio common util.
 */
public final class ApRadioCommonUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApRadioCommonUtil.class);

    /**
     * Put before each radio interface name in getConfigItemList, so a radio whose interface name
     * is "0" gets the item id "wlan-radio 0".
     */
    private static final String IF_NAME_PREFIX = "wlan-radio ";

    private ApRadioCommonUtil() {
    }

    /**
     * Update config by CBB.
     *
     * @param apToRadio apToRadio
     * @param policyIdentify policyIdentify
     * @param messageIdMap device messageId Map
     * @throws BaseException BaseException
     */
    public static void configRadio(Map<DeviceEntity, RadiosBussinessBuilder> apToRadio, String policyIdentify,
        Map<String, String> messageIdMap) throws BaseException {
        // 获取设备配置服务器
        LOGGER.info("get NormalizedNodeJsonService.");
        // The service is fetched once, before the loop, so a missing bean fails the whole call
        // with DeviceConfigException before any device is handled.
        NormalizedNodeJsonService normalizedNodeJsonService = SpringBeanFactory
            .getBean(NormalizedNodeJsonService.class);
        if (null == normalizedNodeJsonService) {
            LOGGER.error("Fail to config, normalizedNodeJsonService is null");
            throw new DeviceConfigException("core.process.com.huawei.campus.deviceconfig.service.not.initial.0302010001");
        }
        // Devices are handled one at a time, and a send that reports no success only marks that
        // device failed; the loop then goes on to the next device.
        for (Map.Entry<DeviceEntity, RadiosBussinessBuilder> deviceEntity : apToRadio.entrySet()) {
            DeviceEntity device = deviceEntity.getKey();
            // A device whose AP type equals "distributed AP" gets neither config nor a state
            // update.
            if (StringUtil.equal(device.getApType(), "distributed AP")) {
                // 分布式ap不下发配置
                continue;
            }
            // The same builder is built a second time further down, so the state items describe
            // the same radio content as the JSON that is sent.
            DataObject deployConfig = deviceEntity.getValue().build();
            // policyIdentify serves both as the conversion model key here and as the policy
            // identifier on the input.
            String jsonStr = normalizedNodeJsonService.convertTo(policyIdentify, deployConfig);

            ConfigInput configInput = new ConfigInput();
            configInput.setConfig(jsonStr);
            configInput.setAdapterParams(null);
            configInput.setPolicyIdentifier(policyIdentify);
            configInput.setDeviceId(device.getId());
            // A message id and pending-change state exist only when a map is given; with a null
            // map the input carries no message id, and a failure update then passes a null id.
            if (null != messageIdMap) {
                String messageId = messageIdMap.get(device.getId());
                // A device missing from the map gets a fresh id, "DEVICECONFIG_" followed by a
                // UUID, and that same id goes on the input and into the state update.
                if (null == messageId) {
                    messageId = "DEVICECONFIG_" + UUIDUtil.generateUuid();
                }

                LOGGER.info("MessageId: {}", messageId);
                configInput.setMessageId(messageId);
                BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
                // When the built config is not a RadiosBussiness, getConfigItemMap returns null
                // and that null map is what gets passed to updateConfigState.
                Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = getConfigItemMap(
                    deviceEntity.getValue().build());
                // A one-entry map limits this state update to the current device rather than every
                // entry of messageIdMap.
                Map<String, String> newMessageIdMap = new HashMap<>();
                newMessageIdMap.put(device.getId(), messageId);
                businessConfigService.updateConfigState(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness",
                    newMessageIdMap, configStateMap);
            }
            // Failure is judged from the result of the asynchronous call, and the failed-state
            // record uses whatever message id the input holds.
            if (!ConfigDeployUtil.asynEditConfig(configInput).isSuccessful()) {
                // 下发失败更新配置变更状态
                updateConfigState(device, configInput.getMessageId());
            }
        }
    }

    /**
     * merge config by country code.
     *
     * @param defaultConfig cbb default config
     * @param oldConfig      old config
     * @return RadioConfig 取交集之后配置
     */
    public static RadioConfig mergeConfigByCountry(RadioConfig defaultConfig, DataObject oldConfig)
        throws BaseException {
        // Returns null, without throwing, in three cases: the old config is not a RadiosBussiness
        // (null included), the default config is null, or there is no channel data for the old
        // config's country code.
        LOGGER.info("Start to mergeConfigByCountry.");

        // 参数校验
        if (!(oldConfig instanceof RadiosBussiness)) {
            LOGGER.info("oldConfig is not a radio config.");
            return null;
        }
        if (defaultConfig == null) {
            LOGGER.info("default config is empty.");
            return null;
        }

        RadiosBussiness tempConfig = (RadiosBussiness) oldConfig;

        // get the country channels of country code
        String countryCode = tempConfig.getCountryCode();
        WlanCountryChannels countryChannel = GroupRadioValidatorAp.getInstance().getAppointCountryChannel(countryCode);
        if (countryChannel == null) {
            LOGGER.info("countryChannels is empty.");
            return null;
        }

        // 用老的业务配置 鉴别射频开关
        RadioConfig radioConfig = RadioBusiness2ConfigConverter.convertRadioBusiness2Config(tempConfig);

        // Starts empty, so every field of a band with no country channels stays unset in the
        // result.
        RadioConfig resultConfig = new RadioConfig();

        // 2.4G射频取交集之后，频宽选择20MHz
        if (countryChannel.getChannel2dot4() != null || countryChannel.getChannel2HT20Outdoor() != null) {
            // The 2.4G band is kept when the indoor 2.4G list or the outdoor 20MHz list exists.
            // Enable, channel and power come from the defaults, and bandwidth is forced to "20mhz"
            // with bandwidth enable turned off. Spectrum analysis, channel monitor and 2.4G
            // antenna gain come from the old config after conversion.
            resultConfig.setRadio2dot4Enabled(defaultConfig.getRadio2dot4Enabled());
            resultConfig.setRadio2dot4Channel(defaultConfig.getRadio2dot4Channel());
            resultConfig.setRadio2dot4Power(defaultConfig.getRadio2dot4Power());
            resultConfig.setRadio2Bandwidth("20mhz");
            resultConfig.setRadio2BandwidthEnable(false);

            // cbb radio中没有的参数 还需要用回老的业务的值
            resultConfig.setSpectrumAnalysis(radioConfig.isSpectrumAnalysis());
            resultConfig.setChannelMonitor(radioConfig.isChannelMonitor());
            resultConfig.setAntenna2Dot4Gain(radioConfig.getAntenna2Dot4Gain());
        }

        // 5G射频取交集之后，频宽选择20MHz
        if (countryChannel.getChannel5HT20Indoor() != null || countryChannel.getChannel5HT20Outdoor() != null) {
            // The 5G band follows the same rule on the 5G HT20 indoor and outdoor lists, and its
            // antenna gain is also taken from the old config.
            resultConfig.setRadio5Enabled(defaultConfig.getRadio5Enabled());
            resultConfig.setRadio5Channel(defaultConfig.getRadio5Channel());
            resultConfig.setRadio5Power(defaultConfig.getRadio5Power());
            resultConfig.setRadio5BandwidthEnable(false);
            resultConfig.setRadio5Bandwidth("20mhz");

            // cbb radio中没有的参数 还需要用回老的业务的值
            resultConfig.setAntenna5Gain(radioConfig.getAntenna5Gain());

            // 2th5 radio
            if (defaultConfig.getRadio2th5Enabled()) {
                // The second 5G radio is copied only when the defaults enable it, and because this
                // sits inside the 5G branch it also needs 5G country channels.
                resultConfig.setRadio2th5Enabled(defaultConfig.getRadio2th5Enabled());
                resultConfig.setRadio2th5BandwidthEnable(false);
                resultConfig.setRadio2th5Channel(defaultConfig.getRadio2th5Channel());
                resultConfig.setRadio2th5Power(defaultConfig.getRadio2th5Power());
                resultConfig.setRadio2th5Bandwidth("20mhz");

                // cbb radio中没有的参数 还需要用回老的业务的值
                resultConfig.setAntenna2th5Gain(radioConfig.getAntenna2th5Gain());
            }
        }

        // Flexible radio is copied from the defaults whatever channels the country has.
        resultConfig.setFlexibleRadio(defaultConfig.getFlexibleRadio());

        // For example, a country with 2.4G lists but neither 5G HT20 list yields 2.4G settings at
        // 20mhz plus flexible radio, and leaves every 5G and second-5G field unset.
        return resultConfig;
    }

    /**
     * Returns the per-device-type default RadioConfig kept in RadioConvertUtil's map under this NE
     * type, or null when the map is empty or has no such key.
     */
    public static RadioConfig getDefaultSupportDeviceTypeConfigs(String neType) {
        RadioConfig defaultSupportDeviceTypeConfigs = null;
        if (!CollectionUtil.isMapEmpty(RadioConvertUtil.getMap()) && RadioConvertUtil.getMap().containsKey(neType)) {
            defaultSupportDeviceTypeConfigs = RadioConvertUtil.getMap().get(neType);
        }
        return defaultSupportDeviceTypeConfigs;
    }

    /**
     * The same lookup, keyed by the object type value of the config object.
     */
    public static RadioConfig getDefaultSupportDeviceTypeConfigs(ConfigObject configObject) {
        RadioConfig defaultSupportDeviceTypeConfigs = null;
        if (!CollectionUtil.isMapEmpty(RadioConvertUtil.getMap())
            && RadioConvertUtil.getMap().containsKey(configObject.getObjectType().getValue())) {
            defaultSupportDeviceTypeConfigs = RadioConvertUtil.getMap().get(configObject.getObjectType().getValue());
        }
        return defaultSupportDeviceTypeConfigs;
    }

    /**
     * Only when the template content is a RadiosBussiness does this look up the country channels
     * for its country code and map the second 5G radio's bandwidth to a channel list; any other
     * content gives null.
     */
    public static String getChannelValueBySeriesType(RadioConfig radioConfig, ConfigTemplate configTemplate,
        String seriesType) throws BaseException {
        String channelValue = null;
        if (configTemplate.getConfigContent() instanceof RadiosBussiness) {
            RadiosBussiness oldConfig = (RadiosBussiness) configTemplate.getConfigContent();
            WlanCountryChannels wlanCountryChannels = GroupRadioValidatorAp.getInstance()
                    .getAppointCountryChannel(oldConfig.getCountryCode());
            channelValue = ApRadioInnerCommonUtil
                .getChannelByBandWidth(radioConfig.getRadio2th5Bandwidth(), wlanCountryChannels, seriesType);
        }
        return channelValue;
    }

    /**
     * 通过deviceId在back查询设备信息
     *
     * @param configObject radio模板
     * @return 设备信息
     * @throws BusinessException 业务异常
     * @throws ValidatorException 参数异常
     */
    public static DeviceEntity getDeviceEntity(ConfigObject configObject)
        throws BusinessException, ValidatorException {
        // Looks the device up by the config object's id. A null result and a result with null data
        // both end in the first ValidatorException, and a device without a group id gets a second
        // code. Every returned entity therefore has a device group id.
        ServiceCommResult<DeviceEntity> result
            = IDeviceApi.getInstance().getDeviceById(configObject.getObjectId());
        DeviceEntity deviceEntity = Optional.ofNullable(result).map(ServiceCommResult::getData).orElse((DeviceEntity) null);
        Optional.ofNullable(deviceEntity)
            .orElseThrow(
                () -> new ValidatorException("core.validator.network.system.inside.error.0304010045"));
        Optional.ofNullable(deviceEntity.getDeviceGroupId())
            .orElseThrow(() -> new ValidatorException("core.validator.network.radio.0x00f30071"));
        return deviceEntity;
    }

    /**
     * 下发失败时，配置状态更新为失败.
     */
    private static void updateConfigState(DeviceEntity device, String messageId) {
        LOGGER.info("start to updateConfigState");
        // A null device makes the update a no-op.
        if (null == device) {
            return;
        }

        LOGGER.info("[Failed]updateConfigState deviceId:{}. messageId:{}", device.getId(), messageId);
        // A single failure record holding the device id, the message id and a fixed expand code
        // goes to ConfigStateService.
        CommonTaskParam failedContent = new CommonTaskParam();
        failedContent.setDeviceId(device.getId());
        failedContent.setMessageId(messageId);
        failedContent.setExpand("core.process.com.huawei.campus.deviceconfig.service.not.initial.0302010001");
        List<CommonTaskParam> failedContents = new ArrayList<CommonTaskParam>();
        failedContents.add(failedContent);
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        configStateService.failedConfigStateUpdate(failedContents);
    }

    private static Map<String, Set<ConfigFeatureItemStateModel>> getConfigItemMap(DataObject changeConfig) {
        // Wraps the items under the RadiosBussiness class name as the key. The set is empty,
        // giving null, only when the input is not a RadiosBussiness, because otherwise
        // getConfigItemList always adds at least one item.
        Set<ConfigFeatureItemStateModel> configItemList = getConfigItemList(changeConfig);
        if (CollectionUtil.isCollectionEmpty(configItemList)) {
            return null;
        }

        // 设置配置变更状态
        Map<String, Set<ConfigFeatureItemStateModel>> result = new HashMap<String, Set<ConfigFeatureItemStateModel>>();
        result.put("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness",
            configItemList);
        return result;
    }

    /**
     * Builds the pending-change config items of a radio config.
     */
    public static Set<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) {
        // Any input that is not a RadiosBussiness, null included, gives an empty set.
        if (!(changeConfig instanceof RadiosBussiness)) {
            LOGGER.error("The changeConfig is null.");
            return Collections.emptySet();
        }

        RadiosBussiness radiosBussiness = (RadiosBussiness) changeConfig;
        List<Radio> radioList = radiosBussiness.getRadio();
        Set<ConfigFeatureItemStateModel> radioItemSet = new HashSet<ConfigFeatureItemStateModel>();
        // 所有配置置为待变更
        ConfigFeatureItemStateModel radioItem = new ConfigFeatureItemStateModel();
        // This first item has no id or name and stands for the whole radio config, using the same
        // operation code 2 as each radio item.
        radioItem.setOperation(2);
        radioItemSet.add(radioItem);

        // 判断radio是否为空
        if (null == radioList) {
            // With no radio list only the whole-config item is returned.
            return radioItemSet;
        }
        // Each radio adds an item whose id and name are both the prefixed interface name.
        for (Radio radio : radioList) {
            // View中接口名称匹配规则
            String newInterfaceName = IF_NAME_PREFIX + radio.getInterfaceName();
            ConfigFeatureItemStateModel item = new ConfigFeatureItemStateModel();
            item.setOperation(2);
            item.setId(newInterfaceName);
            item.setName(newInterfaceName);
            radioItemSet.add(item);
        }
        // For example, radios named "0" and "1" give three items: the unnamed one, "wlan-radio 0"
        // and "wlan-radio 1".
        return radioItemSet;
    }
}

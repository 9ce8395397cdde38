/*
 * Checks a requested radio configuration for a device before it is applied, and also offers static
 * helpers for pairing a second 5G channel and for a 5G power limit. validateRadio is the entry
 * point. It looks up the per-model default config, then runs channel and bandwidth consistency,
 * device support, country-code presence and RadioConfigValidator in that order. Each step reports
 * a problem by throwing. A single shared instance is created lazily through a holder class.
 */
package com.huawei.ap.radio.validator;

import com.huawei.ap.radio.RadioConvertUtil;
import com.huawei.ap.radio.constants.RadioConstants;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.ap.radio.util.ApRadioInnerCommonUtil;
import com.huawei.ap.radio.validator.devicesupport.DeviceSupportRadioValidator;
import com.huawei.ap.radio.validator.radioconfig.RadioConfigValidator;
import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RadioValidator
 */
public class RadioValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadioValidator.class);

    /**
     * The JVM initializes the holder class, and so creates INSTANCE, only once, on the first
     * getInstance call.
     */
    private static class RadioValidatorHolder {
        private static final RadioValidator INSTANCE = new RadioValidator();
    }

    public static RadioValidator getInstance() {
        return RadioValidatorHolder.INSTANCE;
    }

    /**
     * radio参数校验
     *
     * @param body 无线配置
     * @param oldConfig 旧的无线配置
     * @param data 设备信息
     * @throws BaseException 异常
     */
    public void validateRadio(RadioConfig body, RadiosBussiness oldConfig, DeviceEntity data) throws BaseException {
        // This is null when the device model has no entry in the map. validatorChannel runs first
        // and passes this value to CheckUtil.checkNull before reading any of its fields.
        RadioConfig defaultSupportDeviceTypeConfigs = getDefaultSupportDeviceTypeConfigs(data.getModel());
        // 校验频宽、频道一致性
        validatorChannel(body, defaultSupportDeviceTypeConfigs);
        // 支持性校验
        DeviceSupportRadioValidator.getInstance().validateDeviceSupportrRadio(body, defaultSupportDeviceTypeConfigs,
                oldConfig);
        // 国家码校验
        validateDeviceCountryCode(oldConfig);

        // 无线配置校验
        RadioConfigValidator.getInstance().validateRadioConfig(body, oldConfig, defaultSupportDeviceTypeConfigs,
                data.getSeriesType());
    }

    /**
     * Returns null when RadioConvertUtil's map is empty or has no key for the model. The map is
     * fetched anew on each of up to three accesses.
     */
    private RadioConfig getDefaultSupportDeviceTypeConfigs(String neType) {
        RadioConfig defaultSupportDeviceTypeConfigs = null;
        if (!CollectionUtil.isMapEmpty(RadioConvertUtil.getMap()) && RadioConvertUtil.getMap().containsKey(neType)) {
            defaultSupportDeviceTypeConfigs = RadioConvertUtil.getMap().get(neType);
        }
        return defaultSupportDeviceTypeConfigs;
    }

    /**
     * The old config must be present and must carry a country code. Both checks use the same
     * message key, so a missing config and a missing code report the same error. The cast assumes
     * the old config is a RadiosBussiness.
     */
    private void validateDeviceCountryCode(DataObject oldConfig) throws ValidatorException {
        CheckUtil.checkNull(oldConfig, "core.validator.network.radio.config.device.country.null.error.0304050013");
        RadiosBussiness tempRadios = (RadiosBussiness) oldConfig;
        CheckUtil.checkNull(tempRadios.getCountryCode(),
                "core.validator.network.radio.config.device.country.null.error.0304050013");
    }

    /**
     * validate second channel
     *
     * @param channel1 channel 1
     * @param channel2 channel 2
     * @param channelsForBandwidth channelsForBandwidth
     * @return result
     */
    public static boolean validateRadio5GSecondChannel(String channel1, String channel2,
        List<String> channelsForBandwidth) {
        // Both channels must be integers and channel1 must be in the allowed list. channel2 does
        // not need to be in the list, because it is matched against group averages below.
        boolean check = CommonNumUtil.isIntNumber(channel1) && channelsForBandwidth.contains(channel1)
                && CommonNumUtil.isIntNumber(channel2);
        if (!check) {
            LOGGER.error("channel 1 or channel2 value is wrong, channel1: {}, channel2: {}", channel1, channel2);
            return false;
        }
        List<List<String>> optionalCouple = ApRadioInnerCommonUtil.getChannelsDividedInGroups(channelsForBandwidth);
        List<String> firstChannel = null;
        List<String> secondChannel = null;
        // A group holding channel1 becomes the first group. Any other group becomes the second
        // group when its computed average equals channel2. A later match overwrites an earlier
        // one.
        for (List<String> channel : optionalCouple) {
            if (channel.contains(channel1)) {
                firstChannel = channel;
            } else {
                int sum = 0;
                for (String str : channel) {
                    sum += Integer.parseInt(str);
                }
                // The sum is divided by SERIAL_CHANNEL_SPACE with integer division, so any
                // remainder is dropped before the comparison.
                int average = sum / RadioConstants.SERIAL_CHANNEL_SPACE;
                if (average == Integer.parseInt(channel2)) {
                    secondChannel = channel;
                }
            }
        }
        // Both groups must be found, or the method falls through and returns false.
        check = firstChannel != null && secondChannel != null;
        if (check) {
            int ch1 = Integer.parseInt(channel1);
            int ch2 = Integer.parseInt(channel2);
            // The groups must not be adjacent. The gap between the lower group's last channel and
            // the higher group's first channel has to exceed SERIAL_CHANNEL_SPACE; an equal gap
            // fails.
            if (ch1 > ch2) {
                return (Integer.parseInt(firstChannel.get(0)) - Integer
                        .parseInt(secondChannel.get(secondChannel.size() - 1))) > RadioConstants.SERIAL_CHANNEL_SPACE;
            } else {
                return (Integer.parseInt(secondChannel.get(0)) - Integer
                        .parseInt(firstChannel.get(firstChannel.size() - 1))) > RadioConstants.SERIAL_CHANNEL_SPACE;
            }
        }
        return false;
    }

    /**
     * get max power by wlan country channel info
     *
     * @param fiveGChannel fiveGChannel
     * @param wlanCountryChannels wlanCountryChannels
     * @return max power
     */
    public static int getMaxPower(String fiveGChannel, WlanCountryChannels wlanCountryChannels) {
        // A channel above 165 matches no range below and keeps this default of 20.
        int maxPower = 20;
        int channel5G = Integer.parseInt(fiveGChannel);
        // The ranges are checked from the lowest upward, so each branch covers everything above
        // the previous bound. For example, channel 100 is above 64 and at most 116, so it uses
        // getPower5Channel100To116. A non-numeric channel or power string makes parseInt throw
        // NumberFormatException.
        if (channel5G <= 48) {
            maxPower = Integer.parseInt(wlanCountryChannels.getPower5Channel36To48());
        } else if (channel5G <= 64) {
            maxPower = Integer.parseInt(wlanCountryChannels.getPower5Channel52To64());
        } else if (channel5G <= 116) {
            maxPower = Integer.parseInt(wlanCountryChannels.getPower5Channel100To116());
        } else if (channel5G <= 140) {
            maxPower = Integer.parseInt(wlanCountryChannels.getPower5Channel117To140());
        } else if (channel5G <= 165) {
            maxPower = Integer.parseInt(wlanCountryChannels.getPower5Channel149To165());
        }
        // 功率上限为20
        if (maxPower > 20) {
            maxPower = 20;
        }
        return maxPower;
    }

    private static void validatorChannel(RadioConfig body, RadioConfig defaultSupportDeviceTypeConfigs)
        throws ValidatorException {

        // This runs before any other step of validateRadio, so a model without defaults is
        // reported here first.
        CheckUtil.checkNull(defaultSupportDeviceTypeConfigs,
                "core.validator.network.radio.get.device.default.config.error.0304050049");
        // 2.4G频道与频宽一致性校验
        boolean check = "auto".equals(body.getRadio2dot4Channel()) && !StringUtil.isStringEmpty(
                body.getRadio2Bandwidth());
        check = check
                || (!"auto".equals(body.getRadio2dot4Channel()) && StringUtil.isStringEmpty(
                body.getRadio2Bandwidth()));
        CheckUtil.check(check, "core.validator.network.radio.config.2.4.g.channel.format.error.0304050010");
        CheckUtil.check(!"auto".equals(body.getRadio2dot4Channel()) && StringUtil.isStringEmpty(
                body.getRadio2Bandwidth()), "core.validator.network.radio.config.2.4.g.channel.format.error.0304050010");

        // 5G频道与频宽一致性校验
        check = "auto".equals(body.getRadio5Channel()) && !StringUtil.isStringEmpty(
                body.getRadio5Bandwidth());
        check = check
                || (!"auto".equals(body.getRadio5Channel()) && StringUtil.isStringEmpty(
                body.getRadio5Bandwidth()));
        check = defaultSupportDeviceTypeConfigs.getRadio5Enabled() && check;
        CheckUtil.check(check, "core.validator.network.radio.config.5.g.channel.format.error.0304050011");

        // 第二个5G射频频道与频宽校验
        boolean isRadio2th5Enabled = null != defaultSupportDeviceTypeConfigs.getRadio2th5Enabled()
                && defaultSupportDeviceTypeConfigs.getRadio2th5Enabled();
        CheckUtil.check(!isRadio2th5Enabled && "auto".equals(body.getRadio2th5Channel())
                && !StringUtil.isStringEmpty(body.getRadio2th5Bandwidth()),
                "core.validator.network.radio.config.5.g.channel.format.error.0304050011");
    }
}

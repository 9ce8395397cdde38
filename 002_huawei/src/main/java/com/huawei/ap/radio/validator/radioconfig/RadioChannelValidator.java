/*
 * Checks the channel values of a radio configuration against the channels allowed for a country,
 * model series and bandwidth: first the 2.4G radio, then the first 5G radio, then the second 5G
 * radio where the device defaults define it. The public entry point runs the three checks in that
 * order and throws on the first failure, each with its own error code. Allowed channels come from
 * ApRadioInnerCommonUtil as a comma-separated string, or the marker "unsupport" when the bandwidth
 * has none. The 2.4G check instead receives a "min-max" range, unless the configured frequency is
 * switched to 5G.
 */
package com.huawei.ap.radio.validator.radioconfig;

import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.ap.radio.util.ApRadioInnerCommonUtil;
import com.huawei.ap.radio.validator.RadioValidator;
import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * radio channel validator object
 */
public final class RadioChannelValidator {
    /**
     * default instance
     */
    private static final RadioChannelValidator INSTANCE = new RadioChannelValidator();
    /**
     * Log objects
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(RadioChannelValidator.class);
    /**
     * define frequency which support 5g no redundancy switch option
     */
    private static final String REDUNDANCY_2_4_G_SWITCH_FREQUENCY = "5G";

    /**
     * construct
     */
    private RadioChannelValidator() {
    }

    /**
     * get default instance
     *
     * @return instance
     */
    public static RadioChannelValidator getInstance() {
        // One shared instance; the class keeps no per-call state, so each call works only on its
        // arguments.
        return INSTANCE;
    }

    /**
     * 校验信道
     *
     * @param radioConfig 配置信息
     * @param wlanCountryChannels 国家码
     * @param defaultSupportDeviceTypeConfigs 默认AP配置
     * @param seriesType 型号系列
     * @throws ValidatorException 上报异常
     */
    public void validateRadioChannel(RadioConfig radioConfig, WlanCountryChannels wlanCountryChannels,
            RadioConfig defaultSupportDeviceTypeConfigs, String seriesType) throws ValidatorException {
        // No enabled flag gates the 2.4G check, so it runs for every configuration passed in.
        if (!validateRadio2dot4gChannel(radioConfig, radioConfig.getRadio2dot4Channel(),
                wlanCountryChannels, seriesType)) {
            throw new ValidatorException(
                    "core.validator.network.radio.config.2.4.g.channel.format.error.0304050010");
        }
        if (!validateRadio5gChannel(radioConfig, wlanCountryChannels,
                defaultSupportDeviceTypeConfigs, seriesType)) {
            // The 5G bandwidth is passed as a message argument, so the error names the bandwidth
            // the channel was checked against.
            throw new ValidatorException(
                    "core.validator.network.radio.config.5.g.channel.format.error.0304050011",
                    new String[] {radioConfig.getRadio5Bandwidth()});
        }
        // A null Radio2th5Enabled in the defaults skips the second 5G check altogether. A non-null
        // false still enters the helper, which then returns true.
        if ((null != defaultSupportDeviceTypeConfigs.getRadio2th5Enabled())
                && !validateRadio2th5gChannel(radioConfig, wlanCountryChannels,
                defaultSupportDeviceTypeConfigs, seriesType)) {
            throw new ValidatorException(
                    "core.validator.network.radio.config.5.g.channel.format.error.0304050011");
        }
    }

    /**
     * 校验第二个5G信道
     *
     * @param radioConfig 配置信息
     * @param country 国家码
     * @param defaultSupportDeviceTypeConfigs 默认AP配置
     * @param seriesType 型号系列
     * @return 是否校验通过
     */
    private static boolean validateRadio2th5gChannel(RadioConfig radioConfig, WlanCountryChannels country,
            RadioConfig defaultSupportDeviceTypeConfigs, String seriesType) {
        if (!defaultSupportDeviceTypeConfigs.getRadio2th5Enabled()) {
            return true;
        }
        String channelValue = null;
        channelValue = radioConfig.getRadio2th5Channel();
        // "auto" is accepted before the bandwidth test, so a second 5G radio at 80plus80mhz with
        // channel auto still passes.
        if ("auto".equals(channelValue)) {
            return true;
        }
        // 80plus80mhz always fails for the second 5G radio. The match is case-sensitive, so it
        // relies on RadioSecond5gValidator having already rewritten the bandwidth to its
        // lower-case standard form.
        if ("80plus80mhz".equals(radioConfig.getRadio2th5Bandwidth())) {
            return false;
        }
        String channel = ApRadioInnerCommonUtil.getChannelByBandWidth(radioConfig.getRadio2th5Bandwidth(), country,
                seriesType);
        List<String> channels = null;
        // "unsupport" leaves channels null, and the next check turns that into a plain failure
        // rather than an exception.
        if (!"unsupport".equals(channel)) {
            channels = new ArrayList<String>(Arrays.asList(channel.split(",")));
        }
        if (null == channels) {
            return false;
        }
        // Example: a list string "36,40,44" gives ["36","40","44"], so "40" passes while "41" and
        // "abc" fail. Membership is exact string matching, so "040" fails even though it is
        // numeric.
        return CommonNumUtil.isIntNumber(channelValue) && channels.contains(channelValue);
    }

    /**
     * 校验5G信道
     *
     * @param radioConfig 配置信息
     * @param country 国家码
     * @param defaultSupportDeviceTypeConfigs 默认AP配置
     * @param seriesType 型号系列
     * @return 是否校验通过
     * @throws ValidatorException 上报异常
     */
    private static boolean validateRadio5gChannel(RadioConfig radioConfig, WlanCountryChannels country,
            RadioConfig defaultSupportDeviceTypeConfigs, String seriesType) throws ValidatorException {
        // A disabled first 5G radio passes whatever its channel value is.
        if (!defaultSupportDeviceTypeConfigs.getRadio5Enabled()) {
            return true;
        }
        String channelValue = null;
        channelValue = radioConfig.getRadio5Channel();
        if ("auto".equals(channelValue)) {
            return true;
        }
        String channel = ApRadioInnerCommonUtil.getChannelByBandWidth(radioConfig.getRadio5Bandwidth(), country,
                seriesType);
        List<String> channels = null;
        if (!"unsupport".equals(channel)) {
            channels = new ArrayList<String>(Arrays.asList(channel.split(",")));
        }
        // Unlike the other two checks, an unsupported bandwidth here throws a bandwidth error that
        // carries the bandwidth. The caller's channel-format error is then never reached.
        if (CollectionUtil.isCollectionEmpty(channels)) {
            LOGGER.error("[RadioValidator] the 5g channels are empty");
            throw new ValidatorException("core.validator.network.radio.config.5.g.channel.bandwidth.error.0304050012",
                    new String[] {radioConfig.getRadio5Bandwidth()});
        }
        // For 80+80 the decision is handed to RadioValidator with both channel values and the
        // allowed list, and the single-channel membership test below is not reached. This
        // bandwidth match ignores case.
        if (radioConfig.getRadio5Bandwidth().equalsIgnoreCase("80plus80mhz")) {
            LOGGER.info("start validate 5G second channel when 80+80mhz");
            return RadioValidator.validateRadio5GSecondChannel(radioConfig.getRadio5Channel(),
                    radioConfig.getRadio5Channel2(), channels);
        }
        return CommonNumUtil.isIntNumber(channelValue) && channels.contains(channelValue);
    }

    /**
     * 校验2.4G信道
     * 
     * @param radioConfig 配置信息
     * @param value 信道
     * @param country 国家码
     * @param seriesType 型号系列
     * @return 是否校验通过
     */
    private static boolean validateRadio2dot4gChannel(RadioConfig radioConfig, String value,
            WlanCountryChannels country, String seriesType) {
        // 选择自动时候,直接放过
        if ("auto".equals(value)) {
            return true;
        }
        /* 冗余模式切换到5G频段时，按5G信道列表校验 */
        if (StringUtil.equal(radioConfig.getFrequency(), REDUNDANCY_2_4_G_SWITCH_FREQUENCY)) {
            if ("auto".equals(value)) {
                return true;
            }
            // In the 5G-switched mode, the 2.4G radio's own bandwidth (Radio2Bandwidth) selects a
            // 5G channel list, and the value must be an exact member of it.
            String channel = ApRadioInnerCommonUtil.getChannelByBandWidth(radioConfig.getRadio2Bandwidth(), country,
                    seriesType);
            List<String> channels = null;
            if (!"unsupport".equals(channel)) {
                channels = new ArrayList<String>(Arrays.asList(channel.split(",")));
            }
            // Here an unsupported bandwidth is a plain failure, reported with the 2.4G channel
            // error.
            if (null == channels) {
                return false;
            }
            return CommonNumUtil.isIntNumber(value) && channels.contains(value);
        }
        // 2.4G校验
        String[] minAndMax = ApRadioInnerCommonUtil.get2gChannelByBandWidth(radioConfig.getRadio2Bandwidth(),
                country, seriesType).split("-");
        // The range string is split on "-" into lower and upper bounds; for example "1-13" gives 1
        // and 13, so "6" passes and "14" fails. isIntNumber runs first, so parseInt is reached
        // only for numeric values.
        return CommonNumUtil.isIntNumber(value)
                && RegularUtil.isIntegerInRange(Integer.parseInt(value), Integer.parseInt(minAndMax[0]),
                Integer.parseInt(minAndMax[1]));
    }
}

package com.huawei.ap.radio.validator.radioconfig;

import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.ap.radio.util.ApRadioInnerCommonUtil;
import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * second 5g validator
 */
public final class RadioSecond5gValidator {
    /**
     * define frequency which support 5g no redundancy switch option
     */
    private static final String REDUNDANCY_2_4_G_SWITCH_FREQUENCY = "5G";
    /**
     * default instance
     */
    private static final RadioSecond5gValidator INSTANCE = new RadioSecond5gValidator();

    /**
     * construct
     */
    private RadioSecond5gValidator() {
    }

    /**
     * get instance
     * @return second 5g instance
     */
    public static RadioSecond5gValidator getInstance() {
        return INSTANCE;
    }

    /**
     * validate second 5g configs
     * @param radioConfig radio config
     * @param countryChannel all supported channels
     * @param defaultSupportDeviceTypeConfigs default radio configs
     * @param seriesType AP model series type
     * @throws ValidatorException send error code
     */
    public void validateSecond5g(RadioConfig radioConfig, WlanCountryChannels countryChannel,
            RadioConfig defaultSupportDeviceTypeConfigs, String seriesType) throws ValidatorException {
        // Normalization runs first so the support lookup and the later channel check see the
        // canonical bandwidth. An unknown bandwidth throws here, before any gain is touched.
        validate2th5gBandwidth(radioConfig, defaultSupportDeviceTypeConfigs);
        // 判断当前是否支持二次5G
        boolean isSupport2th5G =
                validateSupport2th5gChannel(radioConfig, countryChannel, defaultSupportDeviceTypeConfigs, seriesType);
        // 批量下发时，室内AP使用默认天线增益
        updateDefaultAntennaGain(radioConfig, defaultSupportDeviceTypeConfigs, seriesType, isSupport2th5G);
        // 校验天线增益是否可以下发
        validateRadio2thAntennaGain(radioConfig, defaultSupportDeviceTypeConfigs, seriesType, isSupport2th5G);

    }

    /**
     * 批量下发室内AP配置时，将天线增益设为默认值
     *
     * @param config radio config
     * @param defaultSupportDeviceTypeConfigs default radio configs
     * @param seriesType AP model series type
     * @param isSupport2th5G whether the second 5g is supported
     */
    private void updateDefaultAntennaGain(RadioConfig config, RadioConfig defaultSupportDeviceTypeConfigs,
            String seriesType, boolean isSupport2th5G) {
        // Gains are overwritten only for batch updates on series whose name contains "Indoor". A
        // null seriesType would throw a NullPointerException at contains.
        if (!config.isBatchUpdateRadio() || !seriesType.contains("Indoor")) {
            return;
        }
        config.setAntenna2Dot4Gain(defaultSupportDeviceTypeConfigs
                .getAntenna2Dot4Gain());
        // In 5G redundancy mode the 2.4G radio takes the default 5G gain. This overwrites the
        // value set just above.
        if (StringUtil.equal(config.getFrequency(), REDUNDANCY_2_4_G_SWITCH_FREQUENCY)) {
            config.setAntenna2Dot4Gain(defaultSupportDeviceTypeConfigs
                    .getAntenna5Gain());
        }
        // The second 5G gain is reset only when its bandwidth is supported for this country and
        // series.
        if (isSupport2th5G) {
            config.setAntenna2th5Gain(defaultSupportDeviceTypeConfigs
                    .getAntenna2th5Gain());
        }
    }

    /**
     * 校验天线增益：室内AP不可修改，室外AP需在0到30之间
     *
     * @param config radio config
     * @param defaultSupportDeviceTypeConfigs default radio configs
     * @param seriesType AP model series type
     * @param isSupport2th5G whether the second 5g is supported
     * @throws ValidatorException send error code
     */
    private void validateRadio2thAntennaGain(RadioConfig config, RadioConfig defaultSupportDeviceTypeConfigs,
            String seriesType, boolean isSupport2th5G) throws ValidatorException {
        // "Indoor" is tested before "Outdoor", so a series containing both takes the indoor path.
        // Series containing neither get no gain check. Indoor batch updates always pass because
        // updateDefaultAntennaGain already copied the defaults.
        if (seriesType.contains("Indoor")) {
            // Every mismatch is collected first so that a single error code is thrown.
            boolean hasException = false;
            // 切换为5G时，天线增益与默认AP的5G天线增益不同
            hasException |= (StringUtil.equal(config.getFrequency(), REDUNDANCY_2_4_G_SWITCH_FREQUENCY)
                    && !StringUtil.equal(
                    defaultSupportDeviceTypeConfigs.getAntenna5Gain(), config.getAntenna2Dot4Gain()));
            // 非5G时，天线增益与默认AP的2.4G天线增益不同
            hasException |= (!StringUtil.equal(config.getFrequency(), REDUNDANCY_2_4_G_SWITCH_FREQUENCY)
                    && !StringUtil.equal(defaultSupportDeviceTypeConfigs.getAntenna2Dot4Gain(),
                            config.getAntenna2Dot4Gain()));
            // 第二个5G时，如果与默认AP 的值不相同
            hasException |= (isSupport2th5G && !StringUtil.equal(
                    defaultSupportDeviceTypeConfigs.getAntenna2th5Gain(),
                    config.getAntenna2th5Gain()));
            if (hasException) {
                throw new ValidatorException("core.validator.network.antennagain.not.support.update.0304050090");
            }
        } else if (seriesType.contains("Outdoor")) {
            // Outdoor gains must be integers from 0 to 30. The 2.4G gain is always checked, and
            // the second 5G gain is checked only when supported.
            if (!(CommonNumUtil.isIntNumber(config.getAntenna2Dot4Gain()) && RegularUtil.isIntegerInRange(
                    Integer.parseInt(config.getAntenna2Dot4Gain()),
                    0, 30))) {
                throw new ValidatorException("core.validator.network.radio.2.4.antenna.gain.format.error.0304050058");
            }
            if (isSupport2th5G && !(CommonNumUtil.isIntNumber(config.getAntenna2th5Gain())
                    && RegularUtil.isIntegerInRange(Integer.parseInt(config.getAntenna2th5Gain()), 0, 30))) {
                throw new ValidatorException("core.validator.network.radio.5.antenna.gain.format.error.0304050059");
            }
        }
    }

    /**
     * @param radioConfig radio config
     * @param wlanCountryChannels all supported channels
     * @param defaultSupportDeviceTypeConfigs default AP radio config
     * @param seriesType AP model series type
     * @return whether the second 5g bandwidth is supported
     * @throws ValidatorException parameter exception
     */
    private boolean validateSupport2th5gChannel(RadioConfig radioConfig, WlanCountryChannels wlanCountryChannels,
            RadioConfig defaultSupportDeviceTypeConfigs, String seriesType) throws ValidatorException {
        // This throws the country-not-found error even when the second 5G is disabled, because it
        // runs before the enabled test.
        CheckUtil.checkNull(wlanCountryChannels,
                "core.validator.network.groupradio.config.country.code.not.exist.error.0304050003");
        // 页面不支持第二个5G，直接返回
        if (!defaultSupportDeviceTypeConfigs.getRadio2th5Enabled()) {
            return false;
        }
        // 带宽是否支持，可以直接调用第一5G的接口
        String channelBandwidth = radioConfig.getRadio2th5Bandwidth();
        String channelValue = ApRadioInnerCommonUtil.getChannelByBandWidth(channelBandwidth,
            wlanCountryChannels, seriesType);
        // Support depends only on the "unsupport" marker. Channel contents are not checked here.
        return !"unsupport".equals(channelValue);
    }

    /**
     * 校验并规范第二个5G的带宽
     *
     * @param radioConfig radio config
     * @param defaultSupportDeviceTypeConfigs default AP radio config
     * @throws ValidatorException parameter exception
     */
    private void validate2th5gBandwidth(RadioConfig radioConfig, RadioConfig defaultSupportDeviceTypeConfigs)
            throws ValidatorException {
        // 默认不支持二次5G
        if (!defaultSupportDeviceTypeConfigs.getRadio2th5Enabled()) {
            // When the second 5G is disabled, its bandwidth is left exactly as sent.
            return;
        }
        // 不匹配，直接返回错误
        String bandwidth = formatBandwidth(radioConfig.getRadio2th5Bandwidth());
        // formatBandwidth returns null for any unlisted value, including null, and that null
        // becomes the bandwidth standard error.
        CheckUtil.checkNull(bandwidth, "core.validator.network.radio.5g.channel.bandwidth.standard.error.0304050018");
        // The canonical form is written back into the caller's config, so later validators see it.
        radioConfig.setRadio2th5Bandwidth(bandwidth);
    }

    /**
     * 将带宽转换为标准写法
     *
     * @param bandwidth bandwidth
     * @return standard bandwidth, or null if not supported
     */
    private String formatBandwidth(String bandwidth) {
        // 带宽符合规则
        if ("20mhz".equalsIgnoreCase(bandwidth)) {
            // Matching ignores case, so "80MHz" becomes "80mhz". A null input matches nothing and
            // yields null.
            return "20mhz";
        }
        if ("40mhz-minus".equalsIgnoreCase(bandwidth)) {
            return "40mhz-minus";
        }
        if ("40mhz-plus".equalsIgnoreCase(bandwidth)) {
            return "40mhz-plus";
        }
        if ("80mhz".equalsIgnoreCase(bandwidth)) {
            return "80mhz";
        }
        if ("80plus80mhz".equalsIgnoreCase(bandwidth)) {
            return "80plus80mhz";
        }
        if ("160mhz".equalsIgnoreCase(bandwidth)) {
            return "160mhz";
        }
        return null;
    }

}

/*
 * Checks antenna gain values in a radio request against the device series and country channel
 * data. The public method first decides whether 5G applies, using the country's channel for the
 * requested 5G bandwidth. For batch edits of Indoor series it then overwrites the request gains
 * with the device defaults. Indoor gains must then equal the device defaults, and Outdoor gains
 * must be integers bounded by 0 and 30. Series types containing neither word get no gain check. In
 * a batch Indoor edit, the Indoor comparison therefore works on values just copied from the
 * defaults.
 */
package com.huawei.ap.radio.validator.radioconfig;

import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.ap.radio.util.ApRadioInnerCommonUtil;
import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

public final class RadioAntennaGainValidator {

    private static final RadioAntennaGainValidator INSTANCE = new RadioAntennaGainValidator();

    public static RadioAntennaGainValidator getInstance() {
        return INSTANCE;
    }

    /**
     * Frequency value marking a 2.4G radio switched to 5G; its 2.4G gain is then compared with and
     * set from the device's 5G default gain.
     */
    private static final String REDUNDANCY_2_4_G_SWITCH_FREQUENCY = "5G";

    private RadioAntennaGainValidator() {
    }

    // 校验天线增益
    public void validateRadioAntennaGain(RadioConfig config, WlanCountryChannels countryChannel,
                                         RadioConfig defaultSupportDeviceTypeConfigs, String seriesType) throws ValidatorException {

        // Can throw on missing country data or an unsupported 5G bandwidth before the request is
        // modified.
        boolean isSupport5G = validateSupport5gChannel(config, countryChannel, defaultSupportDeviceTypeConfigs,
            seriesType);
        // 批量修改室内AP的射频时，把天线增益改成默认值
        updateDefaultAntennaGain(config, defaultSupportDeviceTypeConfigs, seriesType, isSupport5G);
        if (seriesType.contains("Indoor")) {
            // The conditions are combined with |= so all three are evaluated and any one raises
            // the same error. Example: frequency 5G, default 5G gain 4 and request 2.4G gain 3
            // makes the first term true.
            boolean hasException = false;
            // 2.4G射频切换为5G时，天线增益需与设备默认5G增益一致
            hasException |= (StringUtil.equal(config.getFrequency(), REDUNDANCY_2_4_G_SWITCH_FREQUENCY))
                && (!StringUtil.equal(defaultSupportDeviceTypeConfigs.getAntenna5Gain(),
                config.getAntenna2Dot4Gain()));

            // Without the 5G switch, the 2.4G gain must match the device's 2.4G default.
            hasException |= (!StringUtil.equal(config.getFrequency(), REDUNDANCY_2_4_G_SWITCH_FREQUENCY))
                && (!StringUtil.equal(defaultSupportDeviceTypeConfigs.getAntenna2Dot4Gain(),
                config.getAntenna2Dot4Gain()));

            // The 5G gain is compared only when 5G applies.
            hasException |= (isSupport5G)
                && (!StringUtil.equal(defaultSupportDeviceTypeConfigs.getAntenna5Gain(),
                        config.getAntenna5Gain()));

            CheckUtil.check(hasException,"core.validator.network.antennagain.not.support.update.0304050090");
        } else if (seriesType.contains("Outdoor")) {
            // The integer test runs first, so a non-numeric value such as abc short-circuits
            // before parseInt; a value such as 31 parses but falls outside the 0 to 30 bounds.
            if (!CommonNumUtil.isIntNumber(config.getAntenna2Dot4Gain())
                    || !RegularUtil.isIntegerInRange(Integer.parseInt(config.getAntenna2Dot4Gain()), 0, 30)) {
                throw new ValidatorException("core.validator.network.radio.2.4.antenna.gain.format.error.0304050058");
            }
            // When 5G does not apply, the 5G gain is not checked at all.
            if(isSupport5G && !(CommonNumUtil.isIntNumber(config.getAntenna5Gain())
                    && RegularUtil.isIntegerInRange(Integer.parseInt(config.getAntenna5Gain()), 0, 30))) {
                throw new ValidatorException("core.validator.network.radio.5.antenna.gain.format.error.0304050059");
            }
        }
    }

    // 批量修改时 写死前端的antennaGain字段
    private void updateDefaultAntennaGain(RadioConfig config, RadioConfig defaultSupportDeviceTypeConfigs,
                                          String seriesType, boolean isSupport5G) {
        // Only batch edits of Indoor series are changed; other requests keep their submitted
        // gains.
        if (config.isBatchUpdateRadio() && seriesType.contains("Indoor")) {
            config.setAntenna2Dot4Gain(defaultSupportDeviceTypeConfigs.getAntenna2Dot4Gain());
            // For a radio switched to 5G this replaces the 2.4G default just written with the
            // device's 5G default.
            if (StringUtil.equal(config.getFrequency(), REDUNDANCY_2_4_G_SWITCH_FREQUENCY)) {
                config.setAntenna2Dot4Gain(defaultSupportDeviceTypeConfigs.getAntenna5Gain());
            }
            if (isSupport5G) {
                config.setAntenna5Gain(defaultSupportDeviceTypeConfigs.getAntenna5Gain());
            }
        }
    }

    /**
     * Returns whether 5G gain checks apply: false when the device has no 5G, or when the rule
     * below excuses an unsupported 20mhz; otherwise true or an exception.
     */
    private boolean validateSupport5gChannel(RadioConfig radioConfig, WlanCountryChannels wlanCountryChannels,
                                             RadioConfig defaultSupportDeviceTypeConfigs, String seriesType)
                                             throws ValidatorException {
        // Country channel data is required even for devices without 5G, because this check comes
        // before the support test.
        CheckUtil.checkNull(wlanCountryChannels,
            "core.validator.network.groupradio.config.country.code.not.exist.error.0304050003");

        // 不支持5G，则返回false
        if (!defaultSupportDeviceTypeConfigs.getRadio5Enabled()) {
            return false;
        }

        String channelBandwidth = radioConfig.getRadio5Bandwidth();
        // The lookup returns the literal unsupport when the country offers no channel for this
        // bandwidth.
        String channelValue = ApRadioInnerCommonUtil.getChannelByBandWidth(channelBandwidth, wlanCountryChannels,
            seriesType);
        if ("unsupport".equals(channelValue)) {
            // 若当前国家码没有支持20MHz的信道且5G未开启时，不需要校验前端传递的射频信息
            if ("20mhz".equals(channelBandwidth) && !radioConfig.getRadio5Enabled()) {
                return false;
            }
            // 若当前AP不支持 当前频宽， 则报错
            throw new ValidatorException("core.validator.network.radio.config.no.support.5.g.error.0304050014");
        }
        return true;
    }
}

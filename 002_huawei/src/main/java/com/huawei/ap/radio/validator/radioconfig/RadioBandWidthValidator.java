/*
 * Normalizes and range-checks the requested channel bandwidths. For each band the device default
 * enables, the request value is matched case-insensitively against an allowed list and replaced by
 * its lowercase canonical form; a value with no match fails the check. The 2.4G radio accepts only
 * 20 MHz and the two 40 MHz forms, unless its frequency is switched to 5G, when it accepts the
 * full 5G list. 2.4G is checked before 5G, so a 2.4G error is reported first.
 */
package com.huawei.ap.radio.validator.radioconfig;

import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

public final class RadioBandWidthValidator {

    private static final RadioBandWidthValidator INSTANCE = new RadioBandWidthValidator();

    public static RadioBandWidthValidator getInstance() {
        return INSTANCE;
    }

    /**
     * Frequency value marking a 2.4G radio that runs in 5G mode.
     */
    private static final String REDUNDANCY_2_4_G_SWITCH_FREQUENCY = "5G";

    private RadioBandWidthValidator() {
    }

    // 验证频宽范围正确性
    public void validateBandWidth(RadioConfig radioConfig, RadioConfig defaultSupportDeviceTypeConfigs)
            throws ValidatorException {
        // 先进行2G频宽校验
        validate2gBandwidth(radioConfig, defaultSupportDeviceTypeConfigs);
        // 再进行5G频宽校验
        validate5gBandwidth(radioConfig, defaultSupportDeviceTypeConfigs);
    }

    // 校验2G频宽
    private void validate2gBandwidth(RadioConfig radioConfig, RadioConfig defaultSupportDeviceTypeConfigs)
            throws ValidatorException {
        if (!defaultSupportDeviceTypeConfigs.getRadio2dot4Enabled()) {
            return;
        }
        // 2.4G射频切换为5G时按5G频宽范围校验
        String bandwidth = null;
        // Example: frequency 5G with 80MHz gives 80mhz and passes; without the switch, 80MHz maps
        // to null and is rejected.
        if (StringUtil.equal(radioConfig.getFrequency(), REDUNDANCY_2_4_G_SWITCH_FREQUENCY)) {
            bandwidth = formatBandwidth(radioConfig.getRadio2Bandwidth());
        } else {
            bandwidth = format2gBandwidth(radioConfig.getRadio2Bandwidth());
        }
        // A null or empty request bandwidth also maps to null and fails here.
        CheckUtil.checkNull(bandwidth,"core.validator.network.radio.2g.bandwidth.range.error.0304050089");
        // Writes the canonical lowercase form back, so later checks see 20mhz rather than 20MHz.
        radioConfig.setRadio2Bandwidth(bandwidth);
    }

    /**
     * Each comparison calls equalsIgnoreCase on the literal, so a null input simply falls through
     * and returns null.
     */
    private String format2gBandwidth(String bandwidth) {
        if ("20mhz".equalsIgnoreCase(bandwidth)) {
            return "20mhz";
        } else if ("40mhz-minus".equalsIgnoreCase(bandwidth)) {
            return "40mhz-minus";
        } else if ("40mhz-plus".equalsIgnoreCase(bandwidth)) {
            return "40mhz-plus";
        }  else {
            return null;
        }
    }

    // 校验5G频宽
    private void validate5gBandwidth(RadioConfig radioConfig, RadioConfig defaultSupportDeviceTypeConfigs)
            throws ValidatorException {
        if (!defaultSupportDeviceTypeConfigs.getRadio5Enabled()) {
            return;
        }
        // Uses the full 5G list; a device's 160 MHz support is not consulted here.
        String bandwidth = formatBandwidth(radioConfig.getRadio5Bandwidth());
        CheckUtil.checkNull(bandwidth,"core.validator.network.radio.5g.channel.bandwidth.standard.error.0304050018");
        radioConfig.setRadio5Bandwidth(bandwidth);
    }

    /**
     * Allowed 5G bandwidths, from 20 MHz up to 80plus80mhz and 160mhz; anything else, including
     * null, yields null.
     */
    private String formatBandwidth(String bandwidth) {
        if ("20mhz".equalsIgnoreCase(bandwidth)) {
            return "20mhz";
        } else if ("40mhz-minus".equalsIgnoreCase(bandwidth)) {
            return "40mhz-minus";
        } else if ("40mhz-plus".equalsIgnoreCase(bandwidth)) {
            return "40mhz-plus";
        } else if ("80mhz".equalsIgnoreCase(bandwidth)) {
            return "80mhz";
        } else if ("80plus80mhz".equalsIgnoreCase(bandwidth)) {
            return "80plus80mhz";
        } else if ("160mhz".equalsIgnoreCase(bandwidth)) {
            return "160mhz";
        } else  {
           return null;
        }

    }

}

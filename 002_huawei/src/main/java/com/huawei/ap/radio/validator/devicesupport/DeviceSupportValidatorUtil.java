/*
 * Rejects a 160 MHz bandwidth on a 5G radio whose device default explicitly marks 160 MHz as
 * unsupported.
 */
package com.huawei.ap.radio.validator.devicesupport;

import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

public final class DeviceSupportValidatorUtil {

    private DeviceSupportValidatorUtil() {
    }

    /**
     * 校验5g是否支持160频宽
     * @param radioConfig  radioConfig
     * @param radioDefault radioDefault
     * @param is2th5G      是否为2th5G
     * @throws ValidatorException 校验失败报错
     */
    public static void validate5GSupport160(RadioConfig radioConfig, RadioConfig radioDefault, boolean is2th5G)
        throws ValidatorException {
        // Each call checks only one radio: with is2th5G set, the primary 5G fields are not looked
        // at.
        if (is2th5G) {
            String radio2th5Bandwidth = radioConfig.getRadio2th5Bandwidth();
            // Matching is case-insensitive, so 160MHZ also counts; only an explicit FALSE support
            // flag rejects it, and a null flag lets 160mhz through.
            if ("160mhz".equalsIgnoreCase(radio2th5Bandwidth)
                    && Boolean.FALSE.equals(radioDefault.getRadio2th5Support160())) {
                throw new ValidatorException("core.validator.network.radio.5g.no.support.160mhz.error.0304050098");
            }
            return;
        }
        String radio5Bandwidth = radioConfig.getRadio5Bandwidth();
        if ("160mhz".equalsIgnoreCase(radio5Bandwidth)
                && Boolean.FALSE.equals(radioDefault.getRadio5Support160())) {
            throw new ValidatorException("core.validator.network.radio.5g.no.support.160mhz.error.0304050098");
        }
    }
}

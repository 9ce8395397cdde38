/*
 * Checks transmit power for the 2.4G, first 5G and second 5G radios; each value must be "auto" or
 * an integer tested against the range 1 to 127. The 2.4G power is always checked. The 5G and
 * second 5G values are checked only when the device defaults enable those radios, and the second
 * 5G check is skipped entirely when its flag is null. All three failures throw the same error
 * code, so the message does not say which radio failed.
 */
package com.huawei.ap.radio.validator.radioconfig;

import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;

/**
 * radio power validator object
 */
public final class RadioPowerValidator {
    /**
     * default instance
     */
    private static final RadioPowerValidator INSTANCE = new RadioPowerValidator();

    /**
     * construct
     */
    private RadioPowerValidator() {
    }

    /**
     * get default instance
     * 
     * @return instance
     */
    public static RadioPowerValidator getInstance() {
        return INSTANCE;
    }

    /**
     * 校验AP功率
     * 
     * @param radioConfig 配置信息
     * @param defaultSupportDeviceTypeConfigs 默认AP配置
     * @throws ValidatorException 上报异常
     */
    public void validateRadioPower(RadioConfig radioConfig, RadioConfig defaultSupportDeviceTypeConfigs)
            throws ValidatorException {
        // Only the power string is passed in, so the 2.4G check does not consult the device
        // defaults.
        if (!validateRadio2Dot4Power(radioConfig.getRadio2dot4Power())) {
            throw new ValidatorException("core.validator.network.radio.config.power.format.error.0304050008");
        }
        if (!validateRadio5Power(radioConfig, defaultSupportDeviceTypeConfigs)) {
            throw new ValidatorException("core.validator.network.radio.config.power.format.error.0304050008");
        }
        // Same rule as channel validation: a null Radio2th5Enabled means no second 5G power check.
        if ((null != defaultSupportDeviceTypeConfigs.getRadio2th5Enabled())
                && (!validateRadio2th5Power(radioConfig, defaultSupportDeviceTypeConfigs))) {
            throw new ValidatorException("core.validator.network.radio.config.power.format.error.0304050008");
        }
    }

    /**
     * 校验2.4G功率
     * 
     * @param power 功率
     * @return 校验是否通过
     */
    private static boolean validateRadio2Dot4Power(String power) {
        // The "auto" match is case-sensitive here, unlike the 5G checks. "AUTO" fails for 2.4G but
        // passes for 5G.
        if ("auto".equals(power)) {
            return true;
        }
        // 默认的功率范围
        int maxPower = 127;
        // The numeric test runs before parseInt, so non-numeric text fails instead of throwing.
        // For example, "20" passes while "0", "128" and "abc" fail.
        return CommonNumUtil.isIntNumber(power)
                && RegularUtil.isIntegerInRange(Integer.parseInt(power), 1, maxPower);
    }

    /**
     * 校验5G功率
     *
     * @param radioConfig 配置信息
     * @param defaultSupportDeviceTypeConfigs 默认AP配置
     * @return 校验是否通过
     * @throws ValidatorException 校验异常
     */
    private static boolean validateRadio5Power(RadioConfig radioConfig, RadioConfig defaultSupportDeviceTypeConfigs)
            throws ValidatorException {
        // A disabled first 5G radio passes whatever its power value is.
        if (!defaultSupportDeviceTypeConfigs.getRadio5Enabled()) {
            return true;
        }
        if ("auto".equalsIgnoreCase(radioConfig.getRadio5Power())) {
            return true;
        }
        // 默认的功率范围
        int maxPower = 127;
        return CommonNumUtil.isIntNumber(radioConfig.getRadio5Power())
                && RegularUtil.isIntegerInRange(Integer.parseInt(radioConfig.getRadio5Power()), 1, maxPower);
    }

    /**
     * 校验第二个5G功率
     *
     * @param radioConfig 配置信息
     * @param defaultSupportDeviceTypeConfigs 默认AP配置
     * @return 是否校验通过
     * @throws ValidatorException 校验异常
     */
    private static boolean validateRadio2th5Power(RadioConfig radioConfig,
            RadioConfig defaultSupportDeviceTypeConfigs) throws ValidatorException {
        // A false flag passes; the caller has already ruled out null.
        if (!defaultSupportDeviceTypeConfigs.getRadio2th5Enabled()) {
            return true;
        }
        if ("auto".equalsIgnoreCase(radioConfig.getRadio2th5Power())) {
            return true;
        }
        // 默认的功率范围
        int maxPower = 127;
        // Same rule as the first 5G radio: "Auto" in any case passes, and "-3" or "200" fails.
        return CommonNumUtil.isIntNumber(radioConfig.getRadio2th5Power())
                && RegularUtil.isIntegerInRange(Integer.parseInt(radioConfig.getRadio2th5Power()), 1, maxPower);
    }
}

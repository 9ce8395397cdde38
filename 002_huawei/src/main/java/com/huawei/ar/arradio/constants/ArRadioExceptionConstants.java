/*
 * Message keys for AR radio validation errors. Each key ends in the numeric error code, and the
 * comments beside some keys give that same code with its message.
 */
package com.huawei.ar.arradio.constants;

/**
 * AR Exception constants
 */
public final class ArRadioExceptionConstants {
    // 0304320001	AR配置对象为空，请重新配置
    public static final String NCV_AR_RADIO_CONFIG_BODY_NULL_ERROR =
        "core.validator.network.ar.radio.config.body.null.error.0304320001";
    // 0304320008	国家码为空，请重新配置
    public static final String NCV_AR_RADIO_CONFIG_DEVICE_COUNTRY_NULL_ERROR =
        "core.validator.network.ar.radio.config.device.country.null.error.0304320008";
    /**
     * Error key for when the country code list cannot be read.
     */
    public static final String NCV_AR_RADIO_CONFIG_GET_CORUNTY_CODE_ERROR =
        "core.validator.network.ar.radio.config.get.country.code.error.0304320009";
    // 0304320010	不存在此国家码，请重新配置
    public static final String NCV_AR_RADIO_COFIG_COUNTRY_CODE_NOT_EXIST_ERROR =
        "core.validator.network.ar.radio.config.country.code.not.exist.error.0304320010";

    /**
     * Error key for a radio config in a bad format.
     */
    public static final String NCV_AR_RADIO_CONFIG_FORMAT_ERROR =
        "core.validator.network.ar.radio.config.format.error.0304320018";

    /**
     * Error key for an invalid radio parameter.
     */
    public static final String NCV_AR_RADIO_PARAM_ERROR =
            "core.validator.network.ar.radio.param.error.0304320019";

    /**
     * 默认参数值超出区间.
     */
    public static final String NCV_RADIO_DEVICE_DEFAULT_CONFIG_ERROR =
        "core.validator.network.radio.device.default.config.error.0304050054";


    /**
     * Private constructor keeps this a holder of static keys only.
     */
    private ArRadioExceptionConstants() {
    }
}

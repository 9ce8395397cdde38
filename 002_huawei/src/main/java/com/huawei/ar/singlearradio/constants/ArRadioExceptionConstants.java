/*
 * Collects the message keys reported when AR radio configuration fails validation. Each key is a
 * dotted string whose last segment is a numeric code. The first series reads
 * core.validator.network.ar.radio and covers a missing body, enable flags, channels and powers for
 * each band, the device country and its country code, and channel or power format errors. The
 * later keys read core.validator.network.radio or groupradio and carry a separate numeric series.
 * The private constructor stops instances from being created.
 */
package com.huawei.ar.singlearradio.constants;

public final class ArRadioExceptionConstants {
    public static final String NCV_AR_RADIO_CONFIG_BODY_NULL_ERROR
            = "core.validator.network.ar.radio.config.body.null.error.0304320001";
    /**
     * The null-check keys come in pairs, one for the 2.4 GHz radio and one for the 5 GHz radio,
     * covering the enable flag, then the channel, then the power.
     */
    public static final String NCV_AR_RADIO_CONFIG_2_DOT_4_ENABLE_NULL_ERROR
            = "core.validator.network.ar.radio.config.2.4.enable.null.error.0304320002";
    public static final String NCV_AR_RADIO_CONFIG_5_ENABLE_NULL_ERROR
            = "core.validator.network.ar.radio.config.5.enable.null.error.0304320003";
    public static final String NCV_AR_RADIO_2_DOT_4_CONFIG_CHANNEL_NULL_ERROR
            = "core.validator.network.ar.radio.2.4.config.channel.null.error.0304320004";
    public static final String NCV_AR_RADIO_5_CONFIG_CHANNEL_NULL_ERROR
            = "core.validator.network.ar.radio.5.config.channel.null.error.0304320005";
    public static final String NCV_AR_RADIO_2_DOT_4_CONFIG_POWER_NULL_ERROR
            = "core.validator.network.ar.radio.2.4.config.power.null.error.0304320006";
    public static final String NCV_AR_RADIO_5_CONFIG_POWER_NULL_ERROR
            = "core.validator.network.ar.radio.5.config.power.null.error.0304320007";
    public static final String NCV_AR_RADIO_CONFIG_DEVICE_COUNTRY_NULL_ERROR
            = "core.validator.network.ar.radio.config.device.country.null.error.0304320008";
    /**
     * Country code errors come in two kinds: the code cannot be obtained, and the code does not
     * exist.
     */
    public static final String NCV_AR_RADIO_CONFIG_GET_CORUNTY_CODE_ERROR
            = "core.validator.network.ar.radio.config.get.country.code.error.0304320009";
    public static final String NCV_AR_RADIO_COFIG_COUNTRY_CODE_NOT_EXIST_ERROR
            = "core.validator.network.ar.radio.config.country.code.not.exist.error.0304320010";
    /**
     * Format-error keys follow the same band pairing as the null checks, for power first and then
     * channel.
     */
    public static final String NCV_AR_RADIO_2_DOT_4_CONFIG_POWER_FORMAT_ERROR
            = "core.validator.network.ar.radio.2.4.config.power.format.error.0304320011";
    public static final String NCV_AR_RADIO_5_CONFIG_POWER_FORMAT_ERROR
            = "core.validator.network.ar.radio.5.config.power.format.error.0304320012";
    public static final String NCV_AR_RADIO_2_DOT_4_CONFIG_CHANNEL_FORMAT_ERROR
            = "core.validator.network.ar.radio.2.4.config.channel.format.error.0304320013";
    public static final String NCV_AR_RADIO_5_CONFIG_CHANNEL_FORMAT_ERROR
            = "core.validator.network.ar.radio.5.config.channel.format.error.0304320014";

    /**
     * These three 5 GHz keys carry notnull or not.null in their key text, the reverse of the 5 GHz
     * null checks above, and they cover the same enable, channel and power fields.
     */
    public static final String NCV_AR_RADIO_CONFIG_5_ENABLE_NOT_NULL_ERROR
            = "core.validator.network.ar.radio.config.5.enable.notnull.error.0304320015";
    public static final String NCV_AR_RADIO_5_CONFIG_CHANNEL_NOT_NULL_ERROR
            = "core.validator.network.ar.radio.5.config.channel.not.null.error.0304320016";
    public static final String NCV_AR_RADIO_5_CONFIG_POWER_NOT_NULL_ERROR
            = "core.validator.network.ar.radio.5.config.power.not.null.error.0304320017";
    /**
     * These are two general keys, one for a configuration format error and one for a parameter
     * error, and neither is tied to a band.
     */
    public static final String NCV_AR_RADIO_CONFIG_FORMAT_ERROR
            = "core.validator.network.ar.radio.config.format.error.0304320018";
    public static final String NCV_AR_RADIO_PARAM_ERROR
            = "core.validator.network.ar.radio.param.error.0304320019";
    //设备默认配置下发异常
    public static final String NCV_RADIO_DEVICE_DEFAULT_CONFIG_ERROR
            = "core.validator.network.radio.device.default.config.error.0304050054";
    /**
     * From here on the keys use the network.radio or groupradio path and a different numeric
     * series from the AR keys above, though several of them cover the same checks, such as channel
     * format, power format and device country.
     */
    public static final String NCV_RADIO_5G_CHANNEL_BANDWIDTH_STANDARD_ERROR
            = "core.validator.network.radio.5g.channel.bandwidth.standard.error.0304050018";
    public static final String NCV_GROUPRADIO_COFIG_COUNTRY_CODE_NOT_EXIST_ERROR
            = "core.validator.network.groupradio.config.country.code.not.exist.error.0304050003";
    public static final String NCV_RADIO_CONFIG_NO_SUPPORT_5_G_ERROR
            = "core.validator.network.radio.config.no.support.5.g.error.0304050014";

    public static final String NCV_RADIO_CONFIG_2_DOT_4_G_CHANNEL_FORMAT_ERROR
            = "core.validator.network.radio.config.2.4.g.channel.format.error.0304050010";
    public static final String NCV_RADIO_CONFIG_5_G_CHANNEL_FORMAT_ERROR
            = "core.validator.network.radio.config.5.g.channel.format.error.0304050011";
    public static final String NCV_RADIO_CONFIG_POWER_FORMAT_ERROR
            = "core.validator.network.radio.config.power.format.error.0304050008";
    public static final String NCV_RADIO_CONFIG_DEVICE_COUNTRY_NULL_ERROR
            = "core.validator.network.radio.config.device.country.null.error.0304050013";
    public static final String NCV_RADIO_CONFIG_GET_CORUNTY_CODE_ERROR
            = "core.validator.network.radio.config.get.country.code.error.0304050009";
    private ArRadioExceptionConstants() {
    }
}

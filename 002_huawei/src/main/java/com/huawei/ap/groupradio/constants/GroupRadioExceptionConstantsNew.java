/*
 * Holds seven string constants under VALIDATOR_ names, and each value equals, character for
 * character, a constant in GroupRadioExceptionConstants. The two classes share no state: the
 * values are separate literals, so editing one class leaves the other's key unchanged.
 */
package com.huawei.ap.groupradio.constants;

/**
 * GroupRadioExceptionConstantsNew
 */
public final class GroupRadioExceptionConstantsNew {

    /**
     * Keeps other classes from creating instances, so together with the final modifier the class
     * only holds its static constants.
     */
    private GroupRadioExceptionConstantsNew(){
    }

    /**
     * 设备国家码为空
     */
    public static final String VALIDATOR_RADIO_CONFIG_DEVICE_COUNTRY_NULL_ERROR
            = "core.validator.network.radio.config.device.country.null.error.0304050013";

    /**
     * 获取设备默认配置信息时错误
     */
    public static final String VALIDATOR_RADIO_GET_DEVICE_DEFAULT_CONFIG_ERROR
            = "core.validator.network.radio.get.device.default.config.error.0304050049";

    /**
     * 配置的2.4G信道格式错误
     */
    public static final String VALIDATOR_RADIO_CONFIG_2_DOT_4_G_CHANNEL_FORMAT_ERROR
            = "core.validator.network.radio.config.2.4.g.channel.format.error.0304050010";

    /**
     * 配置的5G信道格式错误
     */
    public static final String VALIDATOR_RADIO_CONFIG_5_G_CHANNEL_FORMAT_ERROR
            = "core.validator.network.radio.config.5.g.channel.format.error.0304050011";

    /**
     * 内置天线AP不支持修改天线增益
     */
    public static final String VALIDATOR_RADIO_INDOOR_AP_ANT_NOT_SUPPORT_UPDATE
            = "core.validator.network.antennagain.not.support.update.0304050090";

    /**
     * 2.4G天线增益格式错误
     */
    public static final String VALIDATOR_RADIO_2_DOT_4_ANTENNA_GAIN_FORMAT_ERROR
            = "core.validator.network.radio.2.4.antenna.gain.format.error.0304050058";

    /**
     * 射频配置项5g信道带宽不满足标准
     */
    public static final String VALIDATOR_RADIO_5G_CHANNEL_BANDWIDTH_STANDARD_ERROR
            = "core.validator.network.radio.5g.channel.bandwidth.standard.error.0304050018";
}

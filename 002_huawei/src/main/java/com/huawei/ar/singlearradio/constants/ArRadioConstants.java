/*
 * Holds fixed values for configuring the radios of a single AR device: the class path of the
 * single-radio business type, list separators, default channel, power and bandwidth strings, the
 * interface identifiers of the two radios, power bounds, policy identifiers and log message keys.
 * Every member is a static constant, and the private constructor stops instances from being
 * created.
 */
package com.huawei.ar.singlearradio.constants;

public final class ArRadioConstants {
    public final static String SINGLE_RADIO_FEATURE_PACKAGE_NAME
            = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig"
            + ".arsingleradio.rev151008.ArSingleRadioBusiness";
    public final static String WLAN_CHANNEL_UNSUPPORT = "unsupport";
    /**5G频段信道为5信道*/
    public final static Integer RADIO_5G_CHANNAL_5 = 5;

    public static final String SEPARATOR_COMMA = ",";
    public static final String SEPARATOR_HYPHEN = "-";
    public static final String AR_RADIO_DEFAULT_PARAM_WITH_CLOUD_SCENE = "auto";
    public static final String RADIO_CHANNEL_20_BANDWIDTH_VALUE = "20mhz";
    public static final String RADIO_CHANNEL_80_BANDWIDTH_VALUE = "80mhz";
    public static final String RADIO_CHANNEL_40_MINUS_BANDWIDTH_VALUE = "40mhz-minus";
    public static final String RADIO_CHANNEL_40_PLUS_BANDWIDTH_VALUE = "40mhz-plus";
    public static final String RADIO_CHANNEL_POWER_VALUE = "auto";
    public static final String RADIO_CHANNEL_BANDWIDTH_VALUE = "20mhz";
    /**
     * The 2.4 GHz and 5 GHz radios are told apart by these interface strings, which differ only in
     * their last field.
     */
    public static final String RADIO_TWO_POINT_FOUR_G_VALUE = "0/0/0";
    public static final String RADIO_FIVE_G_VALUE = "0/0/1";
    /**
     * Lower and upper bounds for a radio power value, kept as ints while power itself is carried
     * as a string elsewhere in this package.
     */
    public static final int RADIO_POWER_MIN_VALUE = 0;
    public static final int RADIO_POWER_NEW_MAX_VALUE = 12;
    public static final String POLICYIDENTIFY_ARRADIO = "arradio";
    public static final String POLICYIDENTIFY_GROUPRADIO = "groupradio";
    public static final String GROUP_RADIO_FEATURE_VALUE = "radio";


    public static final String SINGLE_RADIO_UNPATE = "singlearradio";
    /**
     * These and the two keys below are dotted message keys, not display text.
     */
    public static final String AR_RADIO_LOG_OPERATION_NAME = "com.huawei.campus.acm.configpackage.ar.radio.log.name";
    public static final String AR_RADIO_LOG_OPERATION_DETAIL_CREATE
            = "com.huawei.campus.acm.configpackage.ar.radio.log.detail.create";
    public static final String AR_RADIO_LOG_FAIL_OPERATION_DETAIL_CREATE
            = "com.huawei.campus.acm.configpackage.ar.radio.log.fail.detail.create";
    /**
     * 射频默认信道
     */
    public static final String RADIO_DEFAULT_CHANNEL_VALUE = "1";
    /**
     * As a string, the default power equals RADIO_POWER_MIN_VALUE, and
     * RADIO_CHANNEL_BANDWIDTH_VALUE above holds the same text as the 20 MHz bandwidth value.
     */
    public static final String RADIO_DEFAULT_POWER_VALUE = "0";
    public static final String JUDGE_TRUE = "true";

    private ArRadioConstants() {
    }
}

/*
 * Constant values for the AR radio feature: radio and bandwidth values, separators, log message
 * keys, policy identifiers, radio type labels and a fixed error text. Only
 * POLICYIDENTIFY_GROUPRADIO, WLAN_CHANNEL_UNSUPPORT and GROUP_RADIO_DEVICE_VALUE are read by
 * ArRadioConfigData below.
 */
package com.huawei.ar.arradio.constants;

/**
 * AR Radio constants.
 */
public final class ArRadioConstants {

    /**
     * RADIO 5G value.
     */
    public static final String RADIO_FIVE_G_VALUE = "0/0/1";
    /**
     * RADIO 2.4G value.
     */
    public static final String RADIO_TWO_POINT_FOUR_G_VALUE = "0/0/0";
    /**
     * RADIO power auto.
     */
    public static final String RADIO_CHANNEL_POWER_VALUE = "auto";
    /**
     * "-" separator.
     */
    public static final String SEPARATOR_HYPHEN = "-";
    /**
     * Channel bandwidth 20mhz.
     */
    public static final String RADIO_CHANNEL_BANDWIDTH_VALUE = "20mhz";
  
    /**
     * "," separator.
     */
    public static final String SEPARATOR_COMMA = ",";

    /**
     * Channel value of an unsupported WLAN band.
     */
    public static final String WLAN_CHANNEL_UNSUPPORT = "unsupport";

    /**
     * Message keys for the operation log: the operation name, and the details for a failed create
     * and a successful create.
     */
    public static final String AR_RADIO_LOG_OPERATION_NAME =
            "com.huawei.campus.acm.configpackage.ar.radio.log.name";

    public static final String AR_RADIO_LOG_FAIL_OPERATION_DETAIL_CREATE =
            "com.huawei.campus.acm.configpackage.ar.radio.log.fail.detail.create";

    public static final String AR_RADIO_LOG_OPERATION_DETAIL_CREATE =
            "com.huawei.campus.acm.configpackage.ar.radio.log.detail.create";
    /**
     * Default parameter value used when the scene is a cloud scene; it has the same text as
     * RADIO_CHANNEL_POWER_VALUE.
     */
    public static final String AR_RADIO_DEFAULT_PARAM_WITH_CLOUD_SCENE = "auto";
    /**
     * Same text as the policy identify literal that ArRadioConfigData passes to EPolicyIdentify
     * for per-device single radio templates.
     */
    public static final String SINGLE_RADIO_UNPATE =  "singlearradio";
    public static final String RADIO_DEFAULT_POWER_VALUE = "0";
    public static final String RADIO_DEFAULT_CHANNEL_VALUE = "1";
    /**
     * Parsed by saveDeviceRadioConfig into the EConfigObjectType of the templates it saves.
     */
    public static final String GROUP_RADIO_DEVICE_VALUE = "device";
    public static final String RADIO_CHANNEL_20_BANDWIDTH_VALUE = "20mhz";
    public static final String RADIO_CHANNEL_40_MINUS_BANDWIDTH_VALUE  = "40mhz-minus";
    public static final String RADIO_CHANNEL_40_PLUS_BANDWIDTH_VALUE  = "40mhz-plus";
    public static final String RADIO_CHANNEL_80_BANDWIDTH_VALUE = "80mhz";
    /**
     * Policy identify of the group-level radio template that updateRadioSupport reads.
     */
    public static final String POLICYIDENTIFY_GROUPRADIO = "arradio";
    /**
     * Radio type labels: one band, the other band, or both.
     */
    public static final String RADIOTYPE_SINGLE = "2.4G";
    public static final String RADIOTYPE_DOUBLE =  "5G";
    public static final String RADIOTYPE_ALL = "All";
    /**
     * Integer twenty, next to the 20 MHz bandwidth values.
     */
    public static final int TWENTY = 20;

    /**
     * Message text for when the device component service cannot be obtained.
     */
    public static final String GET_DEVICE_SERVICE_FAILED = "Get deviceComponentService failed";
    /**
     * Private constructor, so the class is never instantiated and only its static fields are used.
     */
    private ArRadioConstants() {
    }
}

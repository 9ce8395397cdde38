package com.huawei.ap.apssid.submodule.esight;

/**
 * VapConstants
 */
public final class VapConstants {
    /**
     *  vap dmq operation: add
     */
    public static final String ADD_OPERATION = "add";

    /**
     *  vap dmq operation: delete
     */
    public static final String DELETE_OPERATION = "delete";

    /**
     *  vap dmq operation: modify
     */
    public static final String MODIFY_OPERATION = "modify";

    /**
     *  hidden ssid flag
     */
    public static final Integer HIDESSID = 1;

    /**
     * Counterpart of HIDESSID for a visible SSID.
     */
    public static final Integer UNHIDESSID = 0;

    public static final Integer END_OF_RADIOSRTING = 4;

    /**
     *  max vap models in one dmq message
     */
    public static final Integer DMQ_CAPACITY = 100;

    /**
     * Fully qualified class name of the SSID policy model, kept as a string.
     */
    public static final String SSID_POLICY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids";

    public static final String SSID_THIRD_RADIO = "2";

    /**
     * Device type and AP type of a center AP, both matched ignoring case.
     */
    public static final String AP_TYPE = "AP";

    public static final String CENTER_TYPE = "cloud central AP";

    public static final Integer PARTITION_COUNT = 8;

    private VapConstants() {}
}

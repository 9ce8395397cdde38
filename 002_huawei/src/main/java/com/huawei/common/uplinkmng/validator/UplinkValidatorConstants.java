/*
 * Shared limits for uplink validation: length, priority, link count, bandwidth, percentage and
 * port bounds, plus the firmware version string for intelligent mode.
 */
package com.huawei.common.uplinkmng.validator;

/**
 * UplinkValidatorConstants
 */
public interface UplinkValidatorConstants {
    int NAME_LEN_MAX = 128;

    int DOMAIN_LEN_MAX = 127;

    int DOMAIN_LEN_MIN = 5;

    int PRIORITY_MAX = 8;

    int INTELLIGENT_LINK_MAX = 8;

    long BANDWITH_MIN = 60L;

    long BANDWITH_MAX = 200000000L;

    int PERCENT_MAX_100 = 100;

    int DFX_MAX_60000 = 60000;

    int PORT_MAX_65535 = 65535;
    String DEVICE_INTELLIGENT_FW_VERSION = "V6";
}

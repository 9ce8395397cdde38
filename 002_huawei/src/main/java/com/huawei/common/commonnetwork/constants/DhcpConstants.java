/*
 * Gathers the fixed values for DHCP server and relay settings. These are mode strings, class-name
 * strings, and numeric bounds for VLAN IDs (1 to 4094, the usable 802.1Q range), time units,
 * option codes and value lengths. It also holds device model names and two lowercase-hex patterns.
 * The patterns accept hex in whole byte pairs: a first pair plus up to 126 more (127 bytes) for a
 * full value, or up to 125 more (126 bytes) for a sub-value. A zero first byte is allowed only as
 * the bare value 00.
 */
package com.huawei.common.commonnetwork.constants;

import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Final with a private constructor, so it serves only as a holder of static values.
 */
public final class DhcpConstants {
    /**
     * DHCP_SERVER_MODE
     */
    public static final String DHCP_SERVER_MODE = "server";
    /**
     * DHCP_RELAY_MODE
     */
    public static final String DHCP_RELAY_MODE = "relay";

    /**
     * DNS_SERVER_SYSTEM_MODE
     */
    public static final String DNS_SERVER_SYSTEM_MODE = "systemsetting";

    /**
     * DNS_SERVER_CUSTOM_MODE
     */
    public static final String DNS_SERVER_CUSTOM_MODE = "custom";

    /**
     * Class-name strings that pair by name with the DNS modes above: systemsetting with
     * DynamicDnsCfg, custom with DnsServerCfg.
     */
    public static final String DNS_SERVER_SYSTEM_MODE_CLASS_NAME = "DynamicDnsCfg";

    public static final String DNS_SERVER_CUSTOM_MODE_CLASS_NAME = "DnsServerCfg";

    public static final String DHCP_SERVER_LEASE_TIME_CLASS_NAME = "LeaseTimeCfg";

    public static final String DHCP_SERVER_UNLIMITED_TIME_CLASS_NAME = "Unlimited";

    public static final String DHCP_SERVER_NAME_PREFIX = "DHCP For VLAN";

    /**
     * DHCP_VLAN_MIN
     */
    public static final int DHCP_VLAN_MIN = 1;

    /**
     * DHCP_VLAN_MAX
     */
    public static final int DHCP_VLAN_MAX = 4094;

    /**
     * TIME_MUNIT_MIN
     */
    public static final int TIME_MUNIT_MIN = 0;

    /**
     * TIME_MUNIT_MAX
     */
    public static final int TIME_MUNIT_MAX = 59;

    /**
     * TIME_DAY_MIN
     */
    public static final int TIME_DAY_MIN = 0;

    /**
     * TIME_DAY_MAX
     */
    public static final int TIME_DAY_MAX = 999;

    public static final int TIME_MIN = 0;

    public static final String SEPARATOR_POINT = ".";

    public static final String SEPARATOR_BLANK = " ";

    public static final int EXCLUDE_IP_SEG_MAX = 2;

    /**
     * Hours run 0 to 23, minutes 0 to 59 and days 0 to 999, so the largest span these bounds allow
     * together is 999 days 23 hours 59 minutes.
     */
    public static final int TIME_HOUR_MIN = 0;

    public static final int TIME_HOUR_MAX = 23;

    public static final String SEPARATOR_COLON = ":";

    public static final int DHCP_SERVER_OPTION_MAX = 8;

    public static final int RELAY_SERVER_MAX = 8;

    /**
     * Codes run from 1 up to DHCP_SERVER_OPTION_CODE_MAX, 254; in DHCP, code 0 is the pad option
     * and 255 marks the end, so neither carries data.
     */
    public static final int DHCP_SERVER_OPTION_CODE_MIN = 1;

    public static final int DHCP_SERVER_MASK_LENGTH_MAX = 16;

    public static final String DHCP_SERVER_OPTION_TYPE_HEX = "hex";

    public static final String DHCP_SERVER_OPTION_TYPE_TEXT = "text";

    public static final int DHCP_SERVER_OPTION_CODE_148 = 148;

    public static final int DHCP_SERVER_OPTION_CODE_MAX = 254;

    public static final String DHCP_SERVER_OPTION_TYPE_INTEGER = "integer";

    public static final String DHCP_SERVER_OPTION_TYPE_IP = "ip-address";

    /**
     * The ascii, text and hex value bounds all run 1 to 255, the range of the one-byte length
     * field of a DHCP option.
     */
    public static final int DHCP_SERVER_OPTION_ASCII_VALUE_MAX = 255;

    public static final int DHCP_SERVER_OPTION_ASCII_VALUE_MIN = 1;

    public static final int DHCP_SERVER_OPTION_TEXT_VALUE_MAX = 255;

    public static final int DHCP_SERVER_OPTION_TEXT_VALUE_MIN = 1;

    public static final int DHCP_SERVER_OPTION_HEX_VALUE_MAX = 255;

    public static final int DHCP_SERVER_OPTION_HEX_VALUE_MIN = 1;

    public static final String DHCP_SERVER_BRANCH = "BRANCH";

    public static final String DHCP_SERVER_DEVICE_TYPE_ONE = "AR161W";

    public static final String DHCP_SERVER_DEVICE_TYPE_TWO = "AR101W-S";

    public static final String DHCP_SERVER_DEVICE_TYPE_THREE = "AR101-S";

    public static final String AR_DEVICE_TYPE_AR_WITH_WLAN = "AR with WLAN";

    public static final String AR_DEVICE_TYPE_AR_WITHOUT_WLAN = "AR without WLAN";

    /**
     * Matches any string containing an uppercase W, so AR161W and AR101W-S above match while
     * AR101-S does not.
     */
    public static final String AR_DEVICE_TYPE_WITH_W = "^(.*)[W](.*)+$";

    public static final int INT_VLAUE = 2;

    /* 私有构造方法 */
    private DhcpConstants() {}

    /**
     * Wrapped with Collections.unmodifiableSet, so callers can read it but any add or remove
     * throws UnsupportedOperationException.
     */
    public static final Set<Integer> DHCP_SERVER_OPTION_UNABLE_CODE = Collections.unmodifiableSet(
            Sets.newHashSet(1, 3, 6, 15, 44, 46, 50, 51, 52, 53, 54, 55, 57, 58, 59, 61, 82, 120, 121, 184));

    /**
     * 16进制字符串正则表达式
     */
    public static final Pattern PATTERN_HEX_EXP =
            Pattern.compile("^[1-9a-f][0-9a-f]([0-9a-f]{2}){0,126}|00|0[1-9a-f]([0-9a-f]{2}){0,126}$");
    /**
     * 16进制子字符串正则表达式
     */
    public static final Pattern PATTERN_SUB_HEX_EXP =
            Pattern.compile("^[1-9a-f][0-9a-f]([0-9a-f]{2}){0,125}|00|0[1-9a-f]([0-9a-f]{2}){0,125}$");
}

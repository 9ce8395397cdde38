// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.constants;

import java.util.regex.Pattern;

/**
 * Input patterns of the config service's validators.
 */
public final class CfgPatternConstants {
    public static final Pattern ACL_NUMBER_PATTERN = Pattern.compile("^[1-9]\\d{3}$");

    public static final Pattern CLI_NAME_PATTERN = Pattern.compile("^[^\\s?]{1,64}$");

    public static final Pattern DECIMAL3_PATTERN = Pattern.compile("^\\d+(\\.\\d{1,3})?$");

    public static final Pattern DNS_LOCAL_DOMAIN_URL_PATTERN = Pattern.compile("^[A-Za-z0-9*]([A-Za-z0-9.*-]{0,253})$");

    public static final Pattern DOMAIN_NAME_PATTERN = Pattern.compile("^[A-Za-z0-9]([A-Za-z0-9.-]{0,62})$");

    public static final Pattern DOMAIN_SUFFIX_PATTERN = Pattern.compile("^[A-Za-z0-9.-]{1,64}$");

    public static final Pattern HALF_WIDTH_CHARACTER_PATTERN = Pattern.compile("^[\\x20-\\x7E]*$");

    public static final Pattern INITLOGINUSER_NAME_PATTERN = Pattern.compile("^[A-Za-z0-9_.@-]{1,64}$");

    public static final Pattern INTEGER_PATTERN = Pattern.compile("^-?\\d+$");

    public static final Pattern IP_PATTERN = Pattern.compile(
        "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static final Pattern LSWTRAFFICPOLICY_NAME_PATTERN = Pattern.compile("^[A-Za-z0-9_-]{1,31}$");

    public static final Pattern MAC_ADDRESS_PATTERN = Pattern.compile("^([0-9A-Fa-f]{2}[-:]){5}[0-9A-Fa-f]{2}$");

    public static final Pattern MASK_PATTERN = Pattern.compile("^(3[0-2]|[12]?\\d)$");

    public static final Pattern NUMBER_PATTERN = Pattern.compile("^\\d+$");

    public static final Pattern OSPF_NUM_PATTERN = Pattern.compile("^\\d{1,5}$");

    public static final Pattern OUI_ADDRESS_PATTERN = Pattern.compile("^([0-9A-Fa-f]{2}[-:]){2}[0-9A-Fa-f]{2}$");

    public static final Pattern PATTERN_NAME_DESCRIPTION = Pattern.compile("^[^<>&\"'\\\\]*$");

    public static final Pattern PORT_PATTERN = Pattern.compile("^\\d{1,5}$");

    public static final Pattern SECUREAUTH_MASK_PATTERN = Pattern.compile("^(3[0-2]|[12]?\\d)$");

    public static final Pattern SEGMENT_PORT_PATTERN = Pattern.compile("^\\d{1,5}(-\\d{1,5})?$");

    public static final Pattern SPECIAL_CHARACTER_PATTERN = Pattern.compile("[<>&\"'\\\\]");

    /** The accepted form of a whole SSID name (its callers match the full name): no control characters. */
    public static final Pattern SSID_INVALIDE_NAME_PATTERN = Pattern.compile("[^\\p{Cntrl}]+");

    public static final Pattern TRAFFICTHRESHOLD_PATTERN = Pattern.compile("^\\d{1,3}$");

    public static final Pattern TRAFFIC_RATE_PATTERN = Pattern.compile("^\\d+$");

    public static final Pattern UUID_DEVICE_PATTERN = Pattern.compile(
        "^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$");

    public static final Pattern VLAN_STYLE_PATTERN = Pattern.compile("^\\d{1,4}(-\\d{1,4})?(,\\d{1,4}(-\\d{1,4})?)*$");

    public static final Pattern WITHOUT_SPECIAL_PATTERN = Pattern.compile("^[A-Za-z0-9_-]*$");

    private CfgPatternConstants() {
    }
}

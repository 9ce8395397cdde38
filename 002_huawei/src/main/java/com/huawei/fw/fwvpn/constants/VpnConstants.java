/*
 * Holds the fixed values shared by VPN topology code: numeric type codes, size and range limits,
 * default IPSec and IKE settings, log message keys, query parameter names and device role names.
 * Every field is a public static final compile-time constant, so callers read it through the class
 * name and the value is inlined where it is used. Because the class is final and its only
 * constructor is private, it can be neither subclassed nor instantiated.
 */
package com.huawei.fw.fwvpn.constants;

/**
 * VPN拓扑常量类
 *
 */
public final class VpnConstants {
    public static final String VPN_IP_SPRIT = "/";

    public static final int VPN_NUMBER_TWO = 2;

    /**
     * Equals IP_BINARY_LEN, since a prefix length cannot exceed the 32 bits of an IPv4 address.
     */
    public static final int VPN_IP_MASK_MAX = 32;

    /**
     * Topology codes 1 and 2 reuse the same numbers as the hub type codes below, so a value is
     * only meaningful when compared against the constants of its own field.
     */
    public static final int VPN_TOPO_TYPE_HUBSPOKE = 1;

    public static final int VPN_TOPO_TYPE_MESH = 2;

    public static final int VPN_HUB_TYPE_THIRD_DEVICE = 2;

    /**
     * Each numeric hub type has a matching message key of the same name ending in _REAL.
     */
    public static final int VPN_HUB_TYPE_CLOUD_DEVICE = 1;

    public static final int VPN_HUB_SUB_NET_MAX_LENGTH = 16;

    public static final int VPN_HUB_MAX_SIZE = 10;

    public static final int VPN_CLOUD_SPOKE_MAX_SIZE = 5000;

    public static final int VPN_CLOUD_SPOKE_INTERCONNECT_SIZE = 32;

    public static final int VPN_CLOUD_MESH_NODE_SIZE = 32;

    public static final int VPN_THIRD_MESH_NODE_SIZE = 128;

    /**
     * The spoke type codes 1 and 2 are paired the same way with the _REAL message keys further
     * down.
     */
    public static final int VPN_SPOKE_TYPE_ALL_DEVICE_GROUP = 1;

    public static final int VPN_SPOKE_TYPE_ADDED_DEVICE_GROUP = 2;

    /**
     * Together with the minimum below, this gives a name length range of 1 to 32 characters.
     */
    public static final int VPN_DEVICE_NAME_LENGTH_MAX = 32;

    public static final int VPN_DEVICE_NAME_LENGTH_MIN = 1;

    public static final int THIRD_DEVICE_LIST_MAX_SIZE = 16;

    public static final int THIRD_DEVICE_SUBNET_LIST_MAX_SIZE = 16;

    /**
     * Pre-shared key lengths range from 1 to 128 characters, using this maximum and the minimum
     * that follows.
     */
    public static final int VPN_IKE_PRE_SHARED_KEY_LENGTH_MAX = 128;

    public static final int VPN_IKE_PRE_SHARED_KEY_LENGTH_MIN = 1;

    public static final int IKE_PROPOSAL_NUMBER_DEFAULT = 1;

    public static final int DEFAULT_ACL_NAME = 3000;

    /**
     * The eight-character default name fits within both IPSEC_PROPOSAL_LENGTH (10) and
     * PROPOSAL_NAME_LENGTH (15).
     */
    public static final String IPSEC_PROPOSAL_NAME_DEFAULT = "IPSecPro";

    public static final String IKE_PROPOSAL_AUTH_MODE_DEFAULT = "pre-share";

    public static final String IPSEC_PROPOSAL_TRANSFORM_PROTOCOL_DEFAULT = "esp";

    public static final String IPSEC_CONNECTION_NAME_DEFAULT = "default";

    /**
     * The scenario strings and the other IPSec and IKE option values below are lowercase,
     * hyphenated literals.
     */
    public static final String IPSEC_CONNECTION_SECNARIO_P2P = "p2p-protection";

    public static final String IPSEC_CONNECTION_SECNARIO_P2MP = "p2mp-protection";

    public static final String SA_TRIGGER_MODE_TRAFFIC = "traffic-based";

    public static final String SA_TRIGGER_MODE_AUTO = "auto";

    public static final String IKE_VERSION_DEFAULT = "all";

    public static final String IKE_VERSION_V1 = "v1";

    public static final String IKE_VERSION_V2 = "v2";

    public static final String IKE_PHASE1_MODE_DEFAULT = "auto";

    public static final String IKE_ID_TYPE_DEFAULT = "ip";

    public static final String IKE_ID_TYPE_ESN = "esn";

    public static final String IKE_ID_TYPE_FQDN = "fqdn";

    public static final String ROUTE_INJECT_MODE_DYNAMIC = "dynamic";

    /**
     * The speed limits step up from 0 (default) to 8 (small) and then 4194303 (big), which equals
     * 2 to the 22nd power minus 1.
     */
    public static final int VPN_LIMIT_SPEED_DEFAULT = 0;

    public static final int VPN_LIMIT_SPEED_SMALL = 8;

    public static final int VPN_LIMIT_SPEED_BIG = 4194303;

    /**
     * The counts of log parameters differ by topology: nine for hub-spoke and six for mesh.
     */
    public static final int VPN_CONFIG_MODIFY_LOG_PARAM_NUM_HUBSPOKE = 9;

    public static final int VPN_CONFIG_MODIFY_LOG_PARAM_NUM_MESH = 6;

    /**
     * The log, detail and type values from here on are message keys in dotted form rather than
     * display text.
     */
    public static final String LOG_VPN_DEVICE_NODE_KEY = "com.huawei.campus.acm.configpackage.vpn.log.deviceNode.key";

    public static final String LOG_THIRD_DEVICE_NODE_KEY2 = "com.huawei.campus.acm.configpackage.vpn.log.thirdDeviceNode.key2";

    public static final String VPN_LOG_OPERATION_NAME = "com.huawei.campus.acm.configpackage.vpn.log"
            + ".name";

    public static final String VPN_LOG_OPERATION_DETAIL_MODIFY_HUBSPOKE_CLOUDDEVICE
            = "com.huawei.campus.acm.configpackage.vpn.log.detail.hubspoke.cloud.modify";

    public static final String VPN_LOG_OPERATION_DETAIL_MODIFY_HUBSPOKE_THIRDDEVICE
            = "com.huawei.campus.acm.configpackage.vpn.log.detail.hubspoke.third.modify";

    public static final String VPN_LOG_OPERATION_DETAIL_MODIFY_MESH
            = "com.huawei.campus.acm.configpackage.vpn.log.detail.mesh.modify";

    public static final String VPN_LOG_OPERATION_DETAIL_CREATE
            = "com.huawei.campus.acm.configpackage.vpn.log.detail.create";

    public static final String VPN_LOG_OPERATION_FAIL_DETAIL_CONFIG
            = "com.huawei.campus.acm.configpackage.vpn.log.fail.detail.config";

    public static final String VPN_HUB_TYPE_CLOUD_DEVICE_REAL
            = "com.huawei.campus.acm.configpackage.vpn.hubtype.cloud.device";

    public static final String VPN_HUB_TYPE_THIRD_DEVICE_REAL
            = "com.huawei.campus.acm.configpackage.vpn.hubtype.third.device";

    public static final String VPN_SPOKE_TYPE_ALL_DEVICE_GROUP_REAL
            = "com.huawei.campus.acm.configpackage.vpn.spoketype.all.device.group";

    public static final String VPN_SPOKE_TYPE_ADDED_DEVICE_GROUP_REAL
            = "com.huawei.campus.acm.configpackage.vpn.spoketype.added.device.group";

    public static final int CONTENTVALUE3_SIZE = 3;

    /**
     * The left and right signs are the two halves of a brace pair.
     */
    public static final String LOG_OBJ_LEFT_SIGN = "{";

    public static final String LOG_OBJ_RIGHT_SIGN = "}";

    /**
     * Wrapped around a keyword, the prefix and postfix build a regular expression: with the
     * keyword vpn the result is ^.*vpn.*$, which matches any string that contains vpn.
     */
    public static final String QUERY_PRE = "^.*";

    public static final String QUERY_POSTFIX = ".*$";

    public static final String GET_DEVICES_FUNCTION_NAME = "getFwDevicesByGroupId";

    public static final String GET_DEVICE_SUBNET_FUNCTION_NAME = "getDeviceSubnetList";

    public static final int IPSEC_PROPOSAL_LENGTH = 10;

    public static final int MAX_DETECTION_INTERVAL_NUMBER = 3;

    public static final int MAX_DETECTION_PACKET_NUMBER = 30;

    public static final int MAX_LOSS_RATE = 100;

    public static final int MAX_DELAY = 3000;

    /**
     * The switch delay range runs from 60 to 1800, and the default of 3 switch cycles lies inside
     * the allowed range of 0 to 5.
     */
    public static final int MIN_SWITCH_DELAY = 60;

    public static final int MAX_SWITCH_DELAY = 1800;

    public static final int MIN_SWITCH_CYCLES = 0;

    public static final int MAX_SWITCH_CYCLES = 5;

    public static final int DEFAULT_SWITCH_CYCLES = 3;

    public static final int RULE_START = 1;

    /**
     * The three operation strings are all lowercase, so a check against them is case-sensitive
     * when String.equals is used.
     */
    public static final String CONFIG_OPERATION_DELETE = "delete";

    public static final String CONFIG_OPERATION_UPDATE = "update";

    public static final String CONFIG_OPERATION_CREATE = "create";

    /**
     * The hub reference operation codes are numeric, with 1 for remove and 2 for add, unlike the
     * string operation names above.
     */
    public static final int HUB_QUOTE_OPERATE_REMOVE = 1;

    public static final int HUB_QUOTE_OPERATE_ADD = 2;

    /**
     * The name begin index of 0 and length of 14 are kept as separate constants and describe a
     * span of 14 characters starting at index 0.
     */
    public static final int SMARTLINK_NAME_LEN = 14;

    public static final int SMARTLINK_NAME_BEGIN = 0;

    /**
     * The namespace and service name are plain identifiers and are kept separate from the
     * configuration keys above.
     */
    public static final String THREADPOOL_NAMESPACE = "ac_campus";

    public static final String THREADPOOL_CALC_SERVICE = "ipsecvpncalctask";

    /**
     * Like DEFAULT_ACL_NAME, this is an int rather than a String despite its name.
     */
    public static final int DEFAULT_ACL_NAME_AR = 3099;

    /**
     * The query keys are the literal parameter names used for paging, keyword search, device
     * roles, site and device type.
     */
    public static final String QUERY_PARAM_KEY_PAGE_INDEX = "pageIndex";

    public static final String QUERY_PARAM_KEY_PAGE_SIZE = "pageSize";

    public static final String QUERY_PARAM_KEY_WORD = "keyWord";

    public static final String QUERY_PARAM_DEVICE_ROLES = "deviceRoles";

    public static final String QUERY_PARAM_SITE_ID = "siteId";

    public static final String QUERY_PARAM_DEVICE_TYPE = "deviceType";

    public static final int NUM_ZERO = 0;

    public static final int NUM_ONE = 1;

    public static final int NUM_TWO = 2;

    public static final int NUM_THREE = 3;

    public static final int NUM_8 = 8;

    public static final int NUM_TEN = 10;

    public static final int NUM_16 = 16;

    public static final int NUM_TWENTY = 20;

    public static final int NUM_24 = 24;

    public static final int NUM_FOURTY = 40;

    public static final int NUM_SIXTY = 60;

    public static final int NUM_EIGHTY = 80;

    public static final int NUM_HUNDRED = 100;

    /**
     * Written in hex; the value is 255, the largest value of one unsigned byte.
     */
    public static final int NUM_255 = 0xFF;

    public static final int IP_BINARY_LEN = 32;

    /**
     * The character '0' has code 48, so c - CHAR_ZERO converts a digit character to its numeric
     * value.
     */
    public static final char CHAR_ZERO = '0';

    public static final String ROLE_GATEWAY = "Gateway";

    public static final String ROLE_CORE = "CORE";

    /**
     * Unlike its neighbours, this role constant is not named with the ROLE_ prefix.
     */
    public static final String RR = "vRR";

    public static final String ROLE_FIREWALL = "Firewall";

    public static final String ROLE_WAC = "WAC";

    public static final String ROLE_AGG = "AGG";

    public static final String ROLE_ACC = "ACC";

    public static final String ROLE_AP = "AP";

    public static final String ROLE_WIRELESS_ACCESS = "Wireless Access";

    public static final String INTERWORKING_GATEWAY = "Interworking Gateway";

    public static final String DEVICE_TYPE_AR = "AR";

    public static final String DEVICE_TYPE_FW = "FW";

    /**
     * Joins DEVICE_TYPE_FW and DEVICE_TYPE_AR with a comma and no space, in that order.
     */
    public static final String DEVICE_TYPE_FW_AR = "FW,AR";

    /**
     * The three IKE ID validation modes are lowercase words with no separators.
     */
    public static final String IKE_ID_VALIDATE_MODE_HUB_CHECK_SPOKE = "hubcheckspoke";

    public static final String IKE_ID_VALIDATE_MODE_SPOKE_CHECK_HUB = "spokecheckhub";

    public static final String IKE_ID_VALIDATE_MODE_MUTUAL_CHECK = "mutualcheck";

    public static final String DEFAULT_OUT_PORT = "defaultoutport";

    public static final int PROPOSAL_NAME_LENGTH = 15;

    /**
     * The two spoke-count caps are 3 and 1.
     */
    public static final int MAX_SPOKE_NUM_IN_VPN_THREE = 3;

    public static final int MAX_SPOKE_NUM_IN_VPN_ONE = 1;

    private VpnConstants() {}
}

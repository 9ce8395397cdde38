/*
 * Gathers the fixed values used around switch interface configuration: device and feature
 * identifiers, Eth-Trunk name parts and limits, accepted link types, voice VLAN and port-security
 * ranges, storm-control maxima, operation-log keys and argument counts, and a NETCONF request for
 * the resource-mode state. Nearly every member is a compile-time constant or an immutable Guava
 * list; the exception is the trust-mode set, which a static initializer fills and getTrustSet
 * hands out.
 */
package com.huawei.lsw.lswinterface.constants;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LswInterfaceConstants {


    public static final String LSW_DEVICE_STYLE = "sw";

    public static final String DEVICE_GROUP_TYPE_LSW = "LSW";

    public static final String LSWINTERFACE = "lswinterface";

    /**
     * Fully qualified class names held as plain text, so a renamed or regenerated package is not
     * caught by the compiler.
     */
    public static final String FEATUREIDENTY =
           "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness";

    public static final String MGRVLAN_IDENTITY =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness";

    public static final String LLDP_IDENTITY =
          "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness";
    public static final String TOPIC_CONFIG = "topic_campus_netcfg_config";

    /**
     * 10 * 1000 = 10000, a third of LswConfigReviseConstants.LOCK_TIMEOUT (30000); the two share a
     * name, so the import decides which value a caller gets.
     */
    public static final int LOCK_TIMEOUT = 10 * 1000;

    public static final String LOCK_FIRSTNAME = "AC-CAMPUS-REMOVESTACKMEMBER";

    public static final Integer ONLINE_STATUS = 2;

    public static final int DEVICE_STATUS_OFFLINE = 3;

    public static final int DEVICE_STATUS_UNREGISTER = 4;

    /**
     * Same text as LswConfigReviseConstants.ETHTRUNK, and LSW_ETH_TRUNK_ZERO equals ETHTRUNK0
     * there; they are separate literals, so editing one copy leaves the other unchanged.
     */
    public static final String ETH_TRUNK = "Eth-Trunk";

    public static final String LSW_ETH_TRUNK_ZERO = "Eth-Trunk0";

    public static final String LSW_25GE_NAME_PREFIX = "25GE";

    /**
     * 9 is the length of "Eth-Trunk", so substring(9) on "Eth-Trunk12" leaves "12"; it must change
     * together with ETH_TRUNK.
     */
    public static final int ETH_TRUNK_STRING_LENTH = 9;

    public static final int MAX_ETH_TRUNK_ID = 511;

    /**
     * Text form one above MAX_ETH_TRUNK_ID: 511 + 1 = 512.
     */
    public static final String MAX_ETH_TRUNK_NUM = "512";

    public static final int MIN_ETH_TRUNK_NUM = 1;

    public static final int ETH_TRUNK_NUM_LEN = 2;

    public static final int ETHTRUNKSIZE = 1;

    public static final int MAX_ETH_TRUNK_MEMBER_NUM = 64;

    public static final String ALL = "all";

    /**
     * Wrapped around a keyword these give "^.*" + "GE" + ".*$" = "^.*GE.*$", a pattern matching
     * any whole string that contains GE.
     */
    public static final String QUERY_PRE = "^.*";

    public static final String QUERY_POSTFIX = ".*$";

    public static final String LSW_INTERFACE_ABILITY_HAFL = "half";

    public static final String LSW_INTERFACE_ABILITY_FULL = "full";


    public static final int LSW_INTERFACE_DESCRIPTION_LENGTH_MAX = 242;

    public static final String LSW_INTERFACE_LINKTYPE_ACCESS = "access";

    public static final String LSW_INTERFACE_LINKTYPE_TRUNK = "trunk";

    public static final String LSW_INTERFACE_LINKTYPE_HYBRID = "hybrid";


    /**
     * Guava immutable list in the order access, trunk, hybrid; add or remove calls on it throw
     * UnsupportedOperationException.
     */
    public static final List<String> LSW_INTERFACE_LINKTYPES = ImmutableList.of(LSW_INTERFACE_LINKTYPE_ACCESS,
            LSW_INTERFACE_LINKTYPE_TRUNK, LSW_INTERFACE_LINKTYPE_HYBRID);

    //默认stpmode
    public static final String LSW_INTERFACE_STP_DEFAULT_MODE = "normal";

    /**
     * With LSW_INTERFACE_TIMETEMP_END this spans "00:00" to "24:00", the whole day, just as
     * LSW_INTERFACE_FULL_WEEKDAY counts all 7 days of the week.
     */
    public static final String LSW_INTERFACE_TIMETEMP_START = "00:00";

    public static final String LSW_INTERFACE_TIMETEMP_END = "24:00";

    public static final int LSW_INTERFACE_FULL_WEEKDAY = 7;

    public static final String LSW_INTERFACE_DEFAULT_ALLOW_THROUGH_VLAN = "1";

    public static final int LSW_INTERFACE_SUPPORT_VLAN_MAX = 512;

    /**
     * Argument counts for log messages: 17 for create, 3 for a config failure, 13 for the
     * one-device and device-list cases, and 15 for the device-list variant in
     * DEVICELIST_CONFIG_LOG_PARAM_NUM_BEFORE.
     */
    public static final int LSWINTERFACE_CREATE_LOG_PARAM_NUM = 17;

    public static final int CONFIG_FAIL_LOG_PARAM_NUM = 3;

    public static final int ONE_CONFIG_LOG_PARAM_NUM = 13;

    public static final int DEVICELIST_CONFIG_LOG_PARAM_NUM = 13;

    public static final String LOG_LIST_LEFT_SIGN = "[";

    public static final String LOG_LIST_RIGHT_SIGN = "]";

    public static final String LOG_OBJ_LEFT_SIGN = "{";

    public static final String LOG_OBJ_RIGHT_SIGN = "}";

    /**
     * These are resource keys, not display text.
     */
    public static final String LSWINTERFACE_LOG_DEVICE_ESN =
            "com.huawei.campus.acm.configpackage.lswinterface.log.device.esn";

    public static final String LSWINTERFACE_LOG_DEVICE_NAME =
            "com.huawei.campus.acm.configpackage.lswinterface.log.device.name";

    public static final String LSWINTERFACE_LOG_INTERFACE_NAME =
            "com.huawei.campus.acm.configpackage.lswinterface.log.interface.name";

    /**
     * Same string as LSWINTERFACE_LOG_OPERATION_NAME, so both names select one entry.
     */
    public static final String LOG_OPERATION_NAME =
            "com.huawei.campus.acm.configpackage.lswinterface.log.name";

    public static final String LSWINTERFACE_LOG_OPERATION_DETAIL_ONE_MODIFY =
            "com.huawei.campus.acm.configpackage.lswinterface.log.detail.one.modify";

    public static final String LSWINTERFACE_LOG_OPERATION_DETAIL_DEVICELIST_MODIFY =
            "com.huawei.campus.acm.configpackage.lswinterface.log.detail.devicelist.modify";

    public static final String LOG_OPERATION_FAIL_DETAIL_CONFIG =
            "com.huawei.campus.acm.configpackage.lswinterface.log.fail.detail.config";

    public static final String LSWINTERFACE_LOG_OPERATION_NAME =
            "com.huawei.campus.acm.configpackage.lswinterface.log.name";

    public static final String LSWINTERFACE_LOG_DETAIL_LIST =
            "com.huawei.campus.acm.configpackage.lswinterface.log.detail.list";

    public static final int MODIFY_LOG_PARAM_NUM = 2;

    public static final int DEVICELIST_CONFIG_LOG_PARAM_NUM_BEFORE = 15;

    public static final String LSWINTERFACE_LOG_OPERATION_DETAIL_DEVICELIST_MODIFY_BEFORE =
            "com.huawei.campus.acm.configpackage.lswinterface.log.detail.devicelist.modify.before";

    public static final String LOG_LSW_INTERFACE_ABILITY_HAFL =
            "com.huawei.campus.acm.configpackage.lswinterface.log.detail.devicelist.ability.half";

    public static final String LOG_LSW_INTERFACE_ABILITY_FULL =
            "com.huawei.campus.acm.configpackage.lswinterface.log.detail.devicelist.ability.full";

    public static final String LOG_LSW_INTERFACE_LINKTYPE_ACCESS =
            "com.huawei.campus.acm.configpackage.lswinterface.log.detail.devicelist.linktype.access";

    public static final String LOG_LSW_INTERFACE_LINKTYPE_TRUNK =
            "com.huawei.campus.acm.configpackage.lswinterface.log.detail.devicelist.linktype.trunk";

    public static final String LOG_LSW_INTERFACE_CREATE_ETH_TRUNK_LOGID = "00:f3:ff:d0";

    public static final String LOG_LSW_INTERFACE_DELETE_ETH_TRUNK_LOGID = "00:f3:ff:cf";

    public static final String LOG_LSW_INTERFACE_DELETE_INT_FROM_ETH_TRUNK_LOGID = "00:f3:ff:c0";

    public static final String LOG_LSW_INTERFACE_CREATE_ETH_TRUNK_OPERATION =
            "device_config_operation_lswinterface_eth_trunk_create";

    public static final String LOG_LSW_INTERFACE_DELETE_ETH_TRUNK_OPERATION =
            "device_config_operation_lswinterface_eth_trunk_delete";

    public static final String LOG_LSW_INTERFACE_ETH_TRUNK_OBJECT =
            "device_config_operation_lswinterface_eth_trunk_object";

    public static final String LOG_LSW_INTERFACE_NETWORK_SERVICE = "device_config_operation_service_key";

    public static final String LOG_LSW_INTERFACE_OPERETION_LOG_FLAG = "operationLogFlag";

    public static final String LOG_LSW_INTERFACE_METHOD_POST = "POST";

    public static final String LOG_LSW_INTERFACE_METHOD_DELETE = "DELETE";

    public static final String LOG_ERROR_MESSAGE_KEY =
            "log.operation.device.config.error.message";


    public static final String LSW_INTERFACE_AUTH_MODE_MAC = "mac";

    public static final String LSW_INTERFACE_AUTH_MODE_DOT1X = "dot1x";

    public static final String LSW_INTERFACE_DOT1X_ENCRYPT_WPA1ANDWPA2 = "wpa1AndWpa2";

    public static final String LSW_INTERFACE_DOT1X_ENCRYPT_WPA2 = "wpa2";

    public static final String LSW_INTERFACE_DOT1X_EAP = "eap";

    public static final int LSW_INTERFACE_MASTER_SERVER_WEIGHT = 80;

    public static final int LSW_INTERFACE_SLAVE_SERVER_WEIGHT = 40;

    /**
     * Storm-control rate maxima scale with port speed: GE is 10 times Ethernet, XGE 10 times GE,
     * 40GE 4 times XGE (59524000), 100GE 10 times XGE, and multi-GE 2.5 times GE (3720250).
     */
    public static final int STORM_CONTROL_RATE_ETHERNET_MAX = 148810;

    public static final int STORM_CONTROL_RATE_GE_MAX = 1488100;

    public static final int STORM_CONTROL_RATE_XGE_MAX = 14881000;

    //以太口并且端口通信速率类型为40G
    public static final int STORM_CONTROL_RATE_40GE_MAX = 59524000;

    public static final int STORM_CONTROL_RATE_MULTIGE_MAX = 3720250;

    //以太口并且端口通信速率类型为100G
    public static final int STORM_CONTROL_RATE_100GE_MAX = 148810000;

    /**
     * CIR maxima step by factors of ten from Ethernet to XGE and on to 100GE, except that 40GE is
     * 4 times XGE and multi-GE equals XGE at 10000000 rather than scaling from GE.
     */
    public static final int STORM_CONTROL_CIR_RATE_ETHERNET_MAX = 100000;

    public static final int STORM_CONTROL_CIR_RATE_GE_MAX = 1000000;

    public static final int STORM_CONTROL_CIR_RATE_XGE_MAX = 10000000;

    public static final int STORM_CONTROL_CIR_RATE_40GE_MAX = 40000000;

    public static final int STORM_CONTROL_CIR_RATE_MULTIGE_MAX = 10000000;

    public static final int STORM_CONTROL_CIR_RATE_100GE_MAX = 100000000;

    /**
     * 3 * 60 = 180.
     */
    public static final int STORM_CONTROL_INTERVAL = 3 * 60;

    public static final int LSW_INTERFACE_NAME_FIRST_FOUR_LETTERS = 3;

    public static final String VOICEVLAN_TAG_MODE = "tag";

    public static final String VOICEVLAN_UNTAG_MODE = "untag";

    /**
     * Immutable, in the order tag then untag; VOICEVLAN_TAG_DESC and VOICEVLAN_UNTAG_DESC pair
     * with these two modes by name.
     */
    public static final List<String> VOICEVLAN_MODES = ImmutableList.of(VOICEVLAN_TAG_MODE, VOICEVLAN_UNTAG_MODE);

    /**
     * Bounds 2 and 4094 for a voice VLAN ID; 1, the default VLAN value in
     * LswConfigReviseConstants, falls below this minimum.
     */
    public static final int VOICEVLAN_MIN = 2;

    public static final int VOICEVLAN_MAX = 4094;

    public static final String VOICEVLAN_RELY_LLDP = "voice_vlan_relate_lldp";

    public static final String VOICEVLAN_ACTION_CLOSE = "close";

    public static final String VOICEVLAN_ACTION_OPEN = "open";

    public static final String VOICEVLAN_TAG_DESC = "VLAN";

    public static final String VOICEVLAN_UNTAG_DESC = "Client MAC Address and Mask";

    public static final String LSW_INTERFACE_TRUST_8021P = "8021p";

    public static final String LSW_INTERFACE_TRUST_DSCP = "dscp";

    public static final String POWERON_LEGACY_LEVEL_NORMAL = "normal";

    public static final String POWERON_LEGACY_LEVEL_LEGACY = "legacy";

    public static final String POWERON_LEGACY_LEVEL_FORCE = "force";

    public static final String S5732_H48XUM2CC = "S5732-H48XUM2CC";

    public static final String FIBER_FLAG = "fiber";

    public static final String COPPER_FLAG = "copper";

    /**
     * Port-security maximum lies between these bounds, 1 and 1024.
     */
    public static final int MIN_PORT_SECURITY_MAXINUM = 1;

    public static final int MAX_PORT_SECURITY_MAXINUM = 1024;

    /**
     * Taken from the running platform, so the request below holds a line feed on some systems and
     * a carriage return plus line feed on others; only whitespace between elements differs.
     */
    public static final String LINE_SEPARATOR = System.lineSeparator();

    /**
     * Unlike the %s templates in LswConfigReviseConstants, the message-id is fixed at "1", so this
     * string needs no formatting.
     */
    public static final String GET_RESOURCE_MODE_STATE =
            "<rpc message-id=\"1\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">" + LINE_SEPARATOR
                    + "  <get>" + LINE_SEPARATOR
                    + "    <filter type=\"subtree\">" + LINE_SEPARATOR
                    + "      <dev:device-state xmlns:dev=\"urn:huawei:params:xml:ns:yang:huawei-device\">" + LINE_SEPARATOR
                    + "        <dev:resource-mode-state/>" + LINE_SEPARATOR
                    + "      </dev:device-state>" + LINE_SEPARATOR
                    + "    </filter>" + LINE_SEPARATOR
                    + "  </get>" + LINE_SEPARATOR
                    + "</rpc>";


    /**
     * A mutable HashSet, unlike the Guava lists above; the static block fills it with "8021p" and
     * "dscp" when the class initializes.
     */
    private static final Set<String> TRUST_SET = new HashSet<>();
    static {
        TRUST_SET.addAll(Arrays.asList(LSW_INTERFACE_TRUST_8021P, LSW_INTERFACE_TRUST_DSCP));
    }

    /**
     * Hands out this shared instance, not a copy or read-only view, so any change one caller makes
     * is seen by every later caller.
     */
    public static Set<String> getTrustSet() {
        return TRUST_SET;
    }

    /**
     * Private constructor, so no instance can be created outside this class.
     */
    private LswInterfaceConstants() {
    }
}

/*
 * Holds the fixed values shared by the SSID configuration code: numeric bounds and defaults, the
 * string codes for authentication, encryption, portal, transmission and WMM options, radio
 * identifiers, template and topic names, and dotted identifiers for error and log messages. There
 * is no logic and no mutable state, so nothing here depends on the order of calls. Each value is a
 * compile-time constant or an immutable Guava collection built when the class loads. Several names
 * share one value, so code that compares by value cannot tell those names apart.
 */
package com.huawei.ap.apssid.constants;

import com.google.common.collect.ImmutableMultiset;

/**
 * Not instantiable and cannot be subclassed: the private constructor and the final modifier allow
 * only static access to the members below.
 */
public final class SsidConstants {

    /**
     * dot11r timeOut min.
     */
    public static final int DOT11R_TIME_OUT_MIN = 1;

    /**
     * dot11r timeOut max.
     */
    public static final int DOT11R_TIME_OUT_MAX = 10;

    /**
     * dot11r timeOut Default.
     */
    public static final int DOT11R_TIME_OUT_DEFAULT = 1;

    /**
     * sip协议端口最小值.
     */
    public static final int SIP_PROTOCOL_PORT_MIN = 1;

    /**
     * sip协议端口默认值.
     */
    public static final int SIP_PORT_DEFAULT = 5060;

    /**
     * sip协议端口最大值.
     */
    public static final int SIP_PROTOCOL_PORT_MAX = 65535;

    /**
     * 增加开放.
     */
    public static final String SECUREAUTH_AUTH_OPEN = "open";

    /**
     * 增加dot1x.
     */
    public static final String SECUREAUTH_AUTH_DOT1X = "dot1x";

    /**
     * 增加mac.
     */
    public static final String SECUREAUTH_AUTH_MAC = "mac";

    /**
     * 增加预共享密钥.
     */
    public static final String SECUREAUTH_AUTH_PSK = "psk";

    /**
     * 增加PPSK.
     */
    public static final String SECUREAUTH_AUTH_PPSK = "ppsk";

    /**
     * 增加预共享密钥+MAC认证.
     */
    public static final String SECUREAUTH_AUTH_PSK_AND_MAC_AUTH = "pskmacauth";

    /**
     * 预共享密钥+Portal认证.
     */
    public static final String SECUREAUTH_AUTH_PSK_PORTAL = "pskportal";

    /**
     * 增加WPA3-SAE.
     */
    public static final String SECUREAUTH_AUTH_SAE = "sae";

    /**
     * 增加OWE.
     */
    public static final String SECUREAUTH_AUTH_OWE = "owe";

    /**
     * 增加WPA3-SAE-PSK.
     */
    public static final String SECUREAUTH_AUTH_SAE_PSK = "sae-psk";

    /**
     * 加密方式WEP.
     */
    public static final String SECUREAUTH_ENCRYPT_WEP = "wep";

    /**
     * 加密方式WPA2.
     */
    public static final String SECUREAUTH_ENCRYPT_WPA2 = "wpa2";

    /**
     * 加密算法Aes.
     */
    public static final String SECUREAUTH_ENCRYPT_AES = "Aes";

    /**
     * Portal认证.
     */
    public static final String SECUREAUTH_PORTAL_CONTROLLER = "portalController";

    /**
     * Portal认证.
     */
    public static final String SECUREAUTH_PORTAL_THIRD = "portalThird";

    /**
     * Portal认证.
     */
    public static final String SECUREAUTH_PSK_PORTAL_CONTROLLER = "pskPortalController";

    /**
     * Portal认证.
     */
    public static final String SECUREAUTH_PSK_PORTAL_THIRD = "pskPortalThird";

    /**
     * HACA Portal登录验证方式.
     */
    public static final String SECUREAUTH_PORTAL_HACA = "haca";

    /**
     * TPZ Portal认证.
     */
    public static final String SECUREAUTH_PORTAL_TPZ = "portalTpz";

    /**
     * PSK+TPZ Portal认证.
     */
    public static final String SECUREAUTH_PSK_PORTAL_TPZ = "pskPortalTpz";

    /**
     * The value starts with the same text as SECUREAUTH_PORTAL_CONTROLLER, so a startsWith or
     * contains test for "portalController" also matches this value; only equals tells the two
     * apart.
     */
    public static final String SECUREAUTH_PORTAL_CONTROLLER_THIRD = "portalControllerAndThird";

    /**
     * A separate portal mode code; it shares no prefix with the other portal values above, so
     * prefix tests on them never match it.
     */
    public static final String SECUREAUTH_PORTAL_INDIRECT = "portalIndirect";

    /**
     * 免认证.
     */
    public static final String SECUREAUTH_FREE_RULE_DOMAIN = "domain";

    /**
     * 免认证.
     */
    public static final String SECUREAUTH_FREE_RULE_IP = "IP";

    /**
     * 用户模板.
     */
    public static final String USER_ACL_TEMPLATE_COUNT = "user_acl";

    /**
     * 用户模板.
     */
    public static final String USER_ACL_TYPE = "common";

    /**
     * 用户模板.
     */
    public static final String USER_ACL_MERGE_OPERATION = "merge";

    /**
     * 用户模板.
     */
    public static final String USER_ACL_REPLACE_OPERATION = "replace";

    /**
     * 用户模板.
     */
    public static final String USER_ACL_REMOVE_OPERATION = "remove";

    /**
     * 用户模板.
     */
    public static final int USER_ACL_ACCOUNT = 32;

    /**
     * Upper cap of 128, four times DOMAIN_RULE_COUNT and USER_ACL_ACCOUNT, which are both 32.
     */
    public static final int AP_FREE_ACL_DOMAIN_MAX_NUMBER = 128;

    /**
     * 设备侧URL特殊字符1.
     */
    public static final String SECURITYPOLICY_URL_FILTER_ASTERISK = "*";

    /**
     * 设备侧URL特殊字符2.
     */
    public static final String DOMAINID = "=";

    /**
     * 设备侧URL特殊字符3.
     */
    public static final String SECURITYPOLICY_URL_ASTERISK = "\\*";

    /**
     * 设备侧URL特殊字符4.
     */
    public static final String SECURITYPOLICY_UACL_ASTERISK = ".*";

    /**
     * 设备侧URL特殊字符5.
     */
    public static final String SECURITYPOLICY_UACL_DOLLAR = "$";

    /**
     * 二层免认证.
     */
    public static final String SECUREAUTH_FREEAUTH_MAC = "mac";

    /**
     * alert.
     */
    public static final int SSID_CONFIG_STATE_ALERT = 1;

    /**
     * SSID.
     */
    public static final String SSID_IDENTIFY = "apssid";

    /**
     * APSSID.
     */
    public static final String SSID_IDENTIFY_VALUE =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids";

    /**
     * SSID object type.
     */
    public static final String SSID_AP_OBJECT_TYPE = "AP";

    /**
     * left Parenthesis.
     */
    public static final String LEFT_PARENTHESIS = "(";

    /**
     * right Parenthesis.
     */
    public static final String RIGHT_PARENTHESIS = ")";

    /**
     * Transmission modes: bridge.
     */
    public static final String SSID_TRANS_MODE_BRIDGE = "bridge";

    /**
     * Transmission modes: nat.
     */
    public static final String SSID_TRANS_MODE_NAT = "nat";

    /**
     * Transmission modes: vpn.
     */
    public static final String SSID_TRANS_MODE_VPN = "vpn";

    /**
     * wmm scene: default.
     */
    public static final String SSID_WMM_SCENE_DEFAULT = "default";

    /**
     * wmm scene: voice.
     */
    public static final String SSID_WMM_SCENE_VOICE = "voice";

    /**
     * wmm scene: voiceAndVideo.
     */
    public static final String SSID_WMM_SCENE_VOICE_AND_VIDEO = "voiceAndVideo";

    /**
     * wmm scene: customize.
     */
    public static final String SSID_WMM_SCENE_CUSTOMIZE = "customize";

    /**
     * wmm scene.
     */
    public static final ImmutableMultiset<String> SSID_WMM_SCENE_VALUE_SET = ImmutableMultiset.of(
            SSID_WMM_SCENE_DEFAULT, SSID_WMM_SCENE_VOICE, SSID_WMM_SCENE_VOICE_AND_VIDEO, SSID_WMM_SCENE_CUSTOMIZE);

    /**
     * wmm EDCAClient access category of: acvo.
     */
    public static final String SSID_WMM_EDCACLIENT_ACCESSCATEGORY_ACVO = "acvo";

    /**
     * wmm EDCAClient access category of: acvi.
     */
    public static final String SSID_WMM_EDCACLIENT_ACCESSCATEGORY_ACVI = "acvi";

    /**
     * wmm EDCAClient access category of: acbe.
     */
    public static final String SSID_WMM_EDCACLIENT_ACCESSCATEGORY_ACBE = "acbe";

    /**
     * wmm EDCAClient access category of: acbk.
     */
    public static final String SSID_WMM_EDCACLIENT_ACCESSCATEGORY_ACBK = "acbk";

    /**
     * wmm EDCAClient access category.
     */
    public static final ImmutableMultiset<String> SSID_WMM_EDCACLIENT_ACCESSCATEGORY_SET = ImmutableMultiset.of(
            SSID_WMM_EDCACLIENT_ACCESSCATEGORY_ACVO, SSID_WMM_EDCACLIENT_ACCESSCATEGORY_ACVI,
            SSID_WMM_EDCACLIENT_ACCESSCATEGORY_ACBE, SSID_WMM_EDCACLIENT_ACCESSCATEGORY_ACBK);

    /**
     * wmm EDCAClient AIFSN min value.
     */
    public static final int AIFSN_MIN_VALUE = 2;

    /**
     * wmm EDCAClient AIFSN max value.
     */
    public static final int AIFSN_MAX_VALUE = 15;

    /**
     * wmm EDCAClient ECW min value.
     */
    public static final int ECW_MIN_VALUE = 0;

    /**
     * wmm EDCAClient ECW max value.
     */
    public static final int ECW_MAX_VALUE = 15;

    /**
     * wmm EDCAClient TXOPLIMIT min value.
     */
    public static final int TXOPLIMIT_MIN_VALUE = 0;

    /**
     * wmm EDCAClient TXOPLIMIT max value.
     */
    public static final int TXOPLIMIT_MAX_VALUE = 255;

    /**
     * Numeric cap of 10 for SSID AP tags; as an int it is meant for count comparisons, not string
     * matching.
     */
    public static final int SSID_AP_TAG_MAX_NUM = 10;

    /**
     * 2.4G.
     */
    public static final String SSID_TWO_POINT_FOUR_G = "0";

    /**
     * 2.4G.
     */
    public static final String SSID_TWO_POINT_FOUR_G_VALUE = "0/0/0";

    /**
     * 2th 5G.
     */
    public static final String SSID_2TH_FIVE_G_VALUE = "0/0/2";

    /**
     * 5G.
     */
    public static final String SSID_FIVE_G = "1";

    /**
     * 第二个5G.
     */
    public static final String SSID_2TH_FIVE_G = "2";

    /**
     * 5G.
     */
    public static final String SSID_FIVE_G_VALUE = "0/0/1";

    /**
     * SSID名称最短长度.
     */
    public static final int SSID_NAME_LENGTH_MIN = 1;

    /**
     * SSID名称最长长度.
     */
    public static final int SSID_NAME_LENGTH_MAX = 32;

    /**
     * SSID关联VLAN最小值.
     */
    public static final int SSID_VLAN_MIN = 1;

    /**
     * SSID关联VLAN最大值.
     */
    public static final int SSID_VLAN_MAX = 4094;

    /**
     * 局域网的最大用户数512.
     */
    public static final int SSID_USER_MAX = 512;

    /**
     * Together with SSID_USER_MAX this gives the inclusive range 1 to 512; a zero or negative
     * count falls below the range.
     */
    public static final int SSID_USER_MIN = 1;

    /**
     * Cap of 16 SSIDs; it is held as an int, unlike the rate bounds below, which are doubles.
     */
    public static final int SSID_MAXNUMBER = 16;

    /**
     * Rate bounds and the unit factor are doubles, so any arithmetic with them is done in floating
     * point; for example 10000 multiplied by SSID_RATE_UNIT gives 10240000.0.
     */
    public static final double SSID_RATE_LIMIT_MAX = 10000;

    /**
     * The literal 0.1 is stored as the nearest binary double, so a bound check compares against
     * that stored value. Multiplied by SSID_RATE_UNIT it gives about 102.4, which is not a whole
     * number.
     */
    public static final double SSID_RATE_LIMIT_MIN = 0.1;

    /**
     * Factor of 1024 used to scale between rate units; scaling 1 gives 1024.0 and scaling the
     * minimum 0.1 gives about 102.4.
     */
    public static final double SSID_RATE_UNIT = 1024;

    /**
     * Inclusive association timeout range of 1 to 30; ASSOCIATION_TIMEOUT_DEFAULT, which is 5,
     * lies inside it.
     */
    public static final int ASSOCIATION_TIMEOUT_MIN = 1;

    /**
     * Upper bound of the association timeout; 30 is accepted when the range is checked
     * inclusively.
     */
    public static final int ASSOCIATION_TIMEOUT_MAX = 30;

    /**
     * 获取锁失败.
     */
    public static final String GET_LOCK_FAIL = "core.validator.usergroup.northbound.inner.error.0308001010";

    /**
     * portal 服务器下发模板时，模板不存在.
     */
    public static final String PROFILE_PORTALSERVER_SERVICE_VALIDATOR_TEMPLATE_NOT_EXISTS =
            "com.huawei.campus.acm.portal.profile.validator.template.not.exists.03090090003";

    /**
     * 主用portal服务器的模板ID为空时.
     */
    public static final String PROFILE_PORTALSERVER_SERVICE_TEMPLATE_ID_IS_EMPTY =
            "com.huawei.campus.acm.portal.profile.validator.master.server.error.03090090013";

    /**
     * 备用portal服务器的模板ID为空时.
     */
    public static final String PROFILE_PORTALSERVER_BAKSERVICE_TEMPLATE_ID_IS_EMPTY =
            "com.huawei.campus.acm.portal.profile.validator.bak.server.error.03090090014";

    /**
     * 认证服务器的模板ID为空时.
     */
    public static final String PROFILE_RADIUSSERVER_SERVICE_TEMPLATE_ID_IS_EMPTY =
            "com.huawei.campus.acm.portal.profile.validator.radius.server.error.03090090015";

    /**
     * Dotted identifier for an 802.11r case whose authentication mode is not supported. Its suffix
     * is written in hexadecimal, while most other identifiers here end in decimal digits, so the
     * suffix should be copied as written and not converted.
     */
    public static final String DOT11R_UNSUPPORT_AUTH_MODE =
            "com.huawei.campus.acm.dot11r.validator.auth.mode.error.0x00f3012f";

    /**
     * beacon rate指定的值.
     */
    public static final String BEACON_2G_RATE = "1Mbps";

    /**
     * Fixed 5G beacon rate string, paired with BEACON_2G_RATE at 1Mbps; both use the "Mbps" suffix
     * with no space.
     */
    public static final String BEACON_5G_RATE = "6Mbps";

    /**
     * The same 5.5 rate has two spellings here: this one avoids the dot, and
     * BEACON_RATE_5POINT5_UI below keeps it, so moving between the two forms is a
     * string-for-string swap.
     */
    public static final String BEACON_RATE_5POINT5 = "5point5Mbps";

    /**
     * Display spelling of the rate above; equals treats the two spellings as different strings.
     */
    public static final String BEACON_RATE_5POINT5_UI = "5.5Mbps";

    /**
     * 达到AP最大STA处理方式：阻止新用户接入.
     */
    public static final int REACH_MAX_STA_BLCOK = 1;

    /**
     * 达到AP最大STA处理方式：阻止新用户接入并隐藏SSID.
     */
    public static final int REACH_MAX_STA_BLCOK_HIDE = 2;

    /**
     * 达到AP最大STA处理方式：优先级替换.
     */
    public static final int REACH_MAX_STA_PRIORITY_REPLACE = 3;

    /**
     * 提升性能.
     */
    public static final String PERFORMANCE_FIRST = "performanceFirst";

    /**
     * 提升可靠性.
     */
    public static final String RELIABILITY_FIRST = "reliabilityFirst";

    /**
     * 下发状态-融合.
     */
    public static final int STATE_OPERATION_MERGE = 0;

    /**
     * 下发状态-删除.
     */
    public static final int STATE_OPERATION_DELETE = 1;

    /**
     * 下发状态-更新.
     */
    public static final int STATE_OPERATION_UPDATE = 2;

    /**
     * 下发状态-融合.
     */
    public static final int OPERATION_BASE_MERGE = 0;

    /**
     * 下发状态-替换.
     */
    public static final int OPERATION_BASE_REPLACE = 2;

    /**
     * 下发状态-移除.
     */
    public static final int OPERATION_BASE_REMOVE = 3;

    /**
     * 下发状态-update.
     */
    public static final String CONFIG_OPERATION_UPDATE = "update";

    /**
     * 下发状态-create.
     */
    public static final String CONFIG_OPERATION_CREATE = "create";

    /**
     * 下发状态-delete.
     */
    public static final String CONFIG_OPERATION_DELETE = "delete";

    /**
     * portal主模板.
     */
    public static final String MASTER_PORTAL_TEMPLATE_COUNT = "Portal_Server";

    /**
     * portal备模板.
     */
    public static final String BAK_PORTAL_TEMPLATE_COUNT = "Portal_Server_Bak";

    /**
     * 认证服务器.
     */
    public static final String RADIUS_TEMPLATE_COUNT = "Radius_Server";

    /**
     * 认证中继.
     */
    public static final String RADIUS_RELAY_COUNT = "Radius_Relay_Server";

    /**
     * 高级ACL下发消息为：acl_advance_ipsec.
     */
    public static final String ACL_TEMPLATE_ADVANCE_IPSEC = "acl_advance_ipsec";

    /**
     * This value is a prefix of ACL_TEMPLATE_ADVANCE_IPSEC ("acl_advance_ipsec"), so a startsWith
     * check for it matches both template names; equals keeps them apart.
     */
    public static final String ACL_TEMPLATE_ADVANCE = "acl_advance";

    /**
     * Same value as USER_ACL_TEMPLATE_COUNT, so a value comparison cannot tell which of the two
     * names a caller used.
     */
    public static final String USER_ACL = "user_acl";

    /**
     * 隧道模板.
     */
    public static final String SOFTGRE_TEMPLATE_COUNT = "softgre";

    /**
     * Same value as SECUREAUTH_FREE_RULE_DOMAIN; both compare equal to "domain".
     */
    public static final String DOMAIN = "domain";

    /**
     * ACL4000.
     */
    public static final String ACL4000 = "ACL4000";

    /**
     * Fixed text named for locking; it sits next to LOCK_TIMEOUT and READ_WRITE_LOCK_TIMEOUT
     * below, but this class does not link them.
     */
    public static final String LOCK_FIRSTNAME = "AC-CAMPUS-PortalTemplate";

    /**
     * time-range类型.
     */
    public static final String TIME_RANGE_PROFILE_TYPE = "timerange";

    /**
     * Count of 4, paired with WEP_KEY_INIT. With four slots the valid indices are 0 to 3, so the
     * initial index of -1 lies outside them and marks that no slot has been picked yet.
     */
    public static final int WEP_FOUR = 4;

    /**
     * 初始下标.
     */
    public static final int WEP_KEY_INIT = -1;

    /**
     * 分布式锁等待时间.
     */
    public static final int LOCK_TIMEOUT = 10000;

    /**
     * 分布式读写锁超时时间.
     */
    public static final int READ_WRITE_LOCK_TIMEOUT = 1200;

    /**
     * Literal 1, kept as a named int.
     */
    public static final int ONE = 1;

    /**
     * 免认证配置默认过期时间.
     */
    public static final int DEFAULT_AUTH_EXPIRE = 2;

    /**
     * Rule count of 32, the same number as USER_ACL_ACCOUNT.
     */
    public static final int DOMAIN_RULE_COUNT = 32;

    /**
     * aaa模板逃生VLAN.
     */
    public static final String PROFILE_TYPE_ESCAPE = "escape";

    /**
     * ACM配置服务topic.
     */
    public static final String TOPIC_CONFIG = "topic_campus_netcfg_config";

    /**
     * ACM到AP配置服务topic.
     */
    public static final String TOPIC_VAPPROFILE = "topic_campus_cfgservice_vapinfo";

    /**
     * web相关模板.
     */
    public static final String PORTAL_PAGE_PROFILE_TYPE = "pagecfgTemplate";

    /**
     * aaa逃生vlan的key.
     */
    public static final String ESCAPEVLAN = "escapevlan";

    /**
     * 分离选项：all、l2、disable.
     */
    public static final String SEPARATION_OPTION_ALL = "all";

    /**
     * Separation option string; the three options are lowercase, and equals is case-sensitive.
     */
    public static final String SEPARATION_OPTION_L2 = "l2";

    /**
     * Lowercase "disable"; it does not equal OVER_DS_PRIVATE_DEFAULT ("Disable") because equals is
     * case-sensitive.
     */
    public static final String SEPARATION_OPTION_DISABLE = "disable";

    /**
     * Default of 5, inside the 1 to 30 range set by ASSOCIATION_TIMEOUT_MIN and
     * ASSOCIATION_TIMEOUT_MAX.
     */
    public static final int ASSOCIATION_TIMEOUT_DEFAULT = 5;

    /**
     * A boxed Boolean, not a primitive. Autoboxing false yields Boolean.FALSE, and unboxing it
     * where a boolean is needed gives false.
     */
    public static final Boolean REDIRECT_URL_CARRY_DEFAULT = false;

    /**
     * Capital D, so it differs from SEPARATION_OPTION_DISABLE under equals, though
     * equalsIgnoreCase matches them.
     */
    public static final String OVER_DS_PRIVATE_DEFAULT = "Disable";

    /**
     * Zero, the same int as STATE_OPERATION_MERGE and OPERATION_BASE_MERGE, so an int comparison
     * alone cannot tell these meanings apart.
     */
    public static final int DEPLOY_SUCCESS_STATE = 0;

    /**
     * Boxed Long default of 2347, inside the 64 to 65535 range below. Because these are Long
     * objects, compare them with equals or after unboxing; == on two Long references compares
     * identity.
     */
    public static final Long MU_RTS_THRESHOLD_DEFAULT = 2347L;

    /**
     * Lower bound of the Long range; values below 64 fall outside it.
     */
    public static final Long MU_RTS_THRESHOLD_MIN = 64L;

    /**
     * Upper bound 65535, the same number as SIP_PROTOCOL_PORT_MAX, held here as a Long rather than
     * an int.
     */
    public static final Long MU_RTS_THRESHOLD_MAX = 65535L;

    /**
     * web协议.
     */
    public static final String HTTP = "http";

    /**
     * https协议.
     */
    public static final String HTTPS = "https";

    /**
     * Role key strings for the primary and backup authentication and accounting servers; this one
     * and the next form the authentication pair.
     */
    public static final String MASTER_AUTH_SERVER = "masterAuthServer";

    /**
     * Backup counterpart of MASTER_AUTH_SERVER.
     */
    public static final String SLAVE_AUTH_SERVER = "slaveAuthServer";

    /**
     * Primary accounting server key; SLAVE_ACCOUNT_SERVER below is its backup counterpart.
     */
    public static final String MASTER_ACCOUNT_SERVER = "masterAccountServer";

    /**
     * Backup accounting server key, completing the four role keys.
     */
    public static final String SLAVE_ACCOUNT_SERVER = "slaveAccountServer";

    /**
     * Rates 8, 16 and 32 double at each step; they are ints, unlike the double rate bounds above.
     */
    public static final int RATE_8MBPS = 8;

    /**
     * Twice RATE_8MBPS.
     */
    public static final int RATE_16MBPS = 16;

    /**
     * Twice RATE_16MBPS, and the same number as USER_ACL_ACCOUNT.
     */
    public static final int RATE_32MBPS = 32;

    /**
     * Read together with REGISTER_EXPIRE_UNIT_DEFAULT, the default expiry is 2 "day" units; it has
     * the same number as DEFAULT_AUTH_EXPIRE.
     */
    public static final int REGISTER_EXPIRE_DEFAULT = 2;

    /**
     * Unit string that goes with REGISTER_EXPIRE_DEFAULT.
     */
    public static final String REGISTER_EXPIRE_UNIT_DEFAULT = "day";

    /**
     * Zero default for the register access number.
     */
    public static final int USER_REGISTER_MAX_ACCESS_NUMBER = 0;

    /**
     * Default free-auth mode code.
     */
    public static final String FREE_AUTH_MODE_DEFAULT = "reAuth";

    /**
     * Default escape strategy code.
     */
    public static final String ESCAPE_STRATEGY_DEFAULT = "noAuth";

    /**
     * Default of 1 for this timeout.
     */
    public static final int RESSOCIATE_TIMEOUT_DEFAULT = 1;

    /**
     * Default bind type of 0.
     */
    public static final int BIND_TYPE_DEFAULT = 0;

    /**
     * Dotted identifier strings used as parameter or error keys; the template one carries a
     * hexadecimal suffix to be copied as written.
     */
    public static final String TIME_RANGE = "com.huawei.campus.parameter.time.range";

    /**
     * Identifier for a time template that is not found.
     */
    public static final String TIME_TEMPLATE = "com.huawei.campus.parameter.time.template.notfound.error.0x00c80014";

    /**
     * Cap of 8 on time ranges.
     */
    public static final int TIME_RANGE_MAX_SIZE = 8;

    /**
     * Identifier for the rate limit time range parameter.
     */
    public static final String RATE_LIMIT_TIME_RANGE = "com.huawei.campus.parameter.rate.limit.time.range";

    /**
     * Identifier for the disabled state of the rate limit parameter.
     */
    public static final String DISABLED = "com.huawei.campus.parameter.rate.limit.disabled";

    /**
     * Fixed length value of 3.
     */
    public static final int PROROCOLTYPE_LENGTH = 3;

    /**
     * "#" has no special meaning in Java regular expressions, so String.split with this separator
     * splits on the literal character.
     */
    public static final String DOMAIN_SEPARATOR = "#";

    /**
     * option82 用户自定义格式码—分隔符：冒号.
     */
    public static final String COLON = "colon";

    /**
     * option82 用户自定义格式码—分隔符：分号.
     */
    public static final String SEMICOLON = "semicolon";

    /**
     * option82 user define Type 的用户自定义文本（UserDefinedText）的字符最大长度（包含转义字符）.
     */
    public static final int USER_DEFINED_TEXT_LENGTH = 255;

    /**
     * option82各字段之间连接符模式错误.
     */
    public static final String OPTION_CONNECTOR_PATTERN_INVALID =
            "core.validator.network.ssid.option82.connector.pattern.invalid.0304010044";

    /**
     * option82各字段内容类型错误.
     */
    public static final String OPTION_CONTENT_TYPE_INVALID =
            "core.validator.network.ssid.option82.content.type.invalid.0304010045";

    /**
     * option82连接格式错误.
     */
    public static final String OPTION_FORMAT_INVALID =
            "core.validator.network.ssid.option82.format.invalid.0304010046";

    /**
     * option82连接格式参数不能为空.
     */
    public static final String OPTION_FORMAT_NOT_EMPTY_ERROR =
            "core.validator.network.ssid.option82.format.not.empty.0304010047";

    /**
     * option82连接格式参数userDefinedText UserDefined模式不能为空.
     */
    public static final String USER_DEFINED_TEXT_EMPTY_ERROR =
            "core.validator.network.ssid.option82.user.defined.text.empty.0304010048";

    /**
     * option82连接格式参数userDefinedText无效.
     */
    public static final String USER_DEFINED_TEXT_INVALID =
            "core.validator.network.ssid.option82.user.defined.text.invalid.0304010049";

    /**
     * option82的circuit（AP）参数值.
     */
    public static final String OPTION82_CIRCUIT_PARAM_DETAIL = "log.operation.device.config.apssid.option82.circuit.detail";

    /**
     * option82的remote参数的值.
     */
    public static final String OPTION82_REMOTE_PARAM_DETAIL = "log.operation.device.config.apssid.option82.remote.detail";

    /**
     * option82全局参数冒号分隔符的值.
     */
    public static final String OPTION82_PARAM_COLON_DETAIL = "log.operation.device.config.apssid.option82.colon.detail";

    /**
     * option82全局参数分号分隔符的值.
     */
    public static final String OPTION82_PARAM_SEMICOLON_DETAIL = "log.operation.device.config.apssid.option82.semicolon.detail";

    /**
     * Private, with an empty body; it exists only so that no instance of this holder can be
     * created, even from a subclass.
     */
    private SsidConstants() {

    }

}

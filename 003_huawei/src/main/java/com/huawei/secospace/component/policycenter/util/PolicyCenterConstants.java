/*
 * Holds policy-center constants: separators, service types, identity-store ids, condition codes,
 * device series, and logic and operator codes. Two static maps turn text and ints into codes.
 * LOGICMAP maps the lowercase operator tokens to the codes returned by getLogicCode. AUTHMODEMAP
 * maps service types to the auth mode codes returned by getAuthModeCode. Both lookups unbox their
 * result, so callers test the matching contains method before they ask for a code. The class
 * cannot be instantiated, and static initializers fill both maps once when the class loads.
 */
package com.huawei.secospace.component.policycenter.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内网策略中心变量
 */
public final class PolicyCenterConstants {

    /**
     * 等号分隔符
     */
    public static final String EQUAL = "=";

    /**
     * 逗号分隔符
     */
    public static final String COMMA = ",";

    /**
     * 空格分隔符
     */
    public static final String SPACE = " ";

    /**
     * 分号分隔符
     */
    public static final String SEMICOLON = ";";

    /**
     * 左页签
     */
    public static final String L_PAGE = "<";

    /**
     * 右页签
     */
    public static final String R_PAGE = ">";

    /**
     * 冒号
     */
    public static final String COLON = ":";

    /**
     * 接入认证service type
     */
    public static final int ACCESS_SERVICE_TYPE = 1;

    /**
     * 终端认证service type
     */
    public static final int DEVICE_SERVICE_TYPE = 3;

    /**
     * 全部service type
     */
    public static final int ALL_SERVICE_TYPE = 10;

    /**
     * 代理认证之portalauth，proxyauth和socialmediaauth service type
     */
    public static final int PROXY_SERVICE_TYPE = 12;

    /**
     * macportal service type
     */
    public static final int PORTAL_AUTH_MAC_SERVICE_TYPE = 13;

    /**
     * macportal service type 版本开关开的时候用
     */
    public static final int PORTAL_AUTH_MAC_SERVICE_TYPE_ON = 16;

    /**
     * Sidemac service type
     */
    public static final int SIDEMAC_SERVICE_TYPE = 2;

    /**
     * portal2.0 service type
     */
    public static final int PORTAL_2_SERVICE_TYPE = 11;

    /**
     * portal2.0 的authType, 防火墙下发portal2.0的authType
     */
    public static final int PORTAL_2_AUTH_TYPE = 1;

    /**
     * service type与认证方式的对应关系
     */
    private static final Map<Integer, Integer> AUTHMODEMAP = new ConcurrentHashMap<Integer, Integer>();

    /**
     * ssl-vpn
     */
    public static final int FW_SSL_VPN = 15;

    /**
     * mobile endpoint management
     */
    public static final int MOBILE_ENDPOINT_SERVICE_TYPE = 18;

    /**
     * portal1.0
     */
    public static final int PORTAL_1X = 19;

    /**
     * 防火墙的审计日志所对应的authType
     *
     * */
    public static final int SAML_AUTH = 14;

    /**
     * 默认service type
     */
    public static final int DEFAULT_SERVICE_TYPE = -1;

    /**
     * 新增操作
     */
    public static final int ADD_OPERATE = 0;

    /**
     * Operation code 1, the counterpart of ADD_OPERATE 0. Both are plain ints, and nothing here
     * limits a caller to these two values.
     */
    public static final int MODIFY_OPERATE = 1;

    /**
     * 通过
     */
    public static final String AUTHORIZATIONRESULT_PASS_ID = "000000";

    /**
     * 拒绝
     */
    public static final String AUTHORIZATIONRESULT_REJECT_ID = "111111";

    /**
     * 安全策列中客户定义的条件列表 可以是客户定义的机构树，用户角色，终端IP范围
     */
    public static final int CONDITION_ORGANIZATION = 2013101;

    public static final int CONDITION_USERROLE = 2013102;

    public static final int CONDITION_TREMINALIPRANGE = 2013103;

    public static final int CONDITION_TIMERANGE = 2013104;

    public static final int CONDITION_DEVICEGROUP = 2013105;

    public static final int CONDITION_SSID = 2013106;

    public static final int CONDITION_CUSTOM = 2013107;

    public static final int CONDITION_ENDPOINTGROUP = 2013108;

    //安全合规条件
    public static final int CONDITION_SECURITY_COMPLIANCE = 2013109;

    /**
     * The condition codes are not declared in numeric order. CONDITION_SECURITY_COMPLIANCE is
     * 2013109, CONDICTION_ENABLE_SECURITY_CHECK is 2013111 and CONDITION_ENDPOINT is 2013110, so
     * check the values rather than the layout when adding one.
     */
    public static final int CONDICTION_ENABLE_SECURITY_CHECK = 2013111;

    public static final int CONDITION_ENDPOINT = 2013110;

    public static final int CONDITION_USERACCOUNT = 2013112;

    public static final int TERMINAL_IN_DOMAIN = 2013113;

    /**
     * This is the highest condition code, 2013114. A new code must avoid every value from 2013101
     * to this one to stay distinct.
     */
    public static final int CONDITION_USERROLE_MATCHTYPE = 2013114;

    /**
     * 安全策列中默认策略的ID
     */
    public static final String DEFAULT_RULE_ID = "000000";

    /**
     * 是内置认证源的identitystoreId
     */
    public static final String LOCAL_IDENTITYSTORE_ID = "00000000-0000-0000-0000-000000000000";

    /**
     * 是第三方认证源，认证源类型是SOCIALMEDIA的identitystoreId
     */
    public static final String SOCIALMEDIA_IDENTITYSTORE_ID = "111111";

    /**
     * 是内置AD认证源认证源的identitystoreId
     */
    public static final String AD_LDAP_IDENTITYSTORE_ID = "111113";

    /**
     * 证书认证源的identitystoreId
     */
    public static final String CERT_IDENTITYSTORE_ID = "111114";

    /**
     * 认证源列表中的柜类型
     */
    public static final int CISCO_CRYSTAL_SERIES = 1;

    /**
     * The series codes do not follow declaration order: this one is 0, the one above is 1, then
     * come 2, 3, 6 and 4. None of them uses 5.
     */
    public static final int HUAWEI_QUIDWAY_SERIES = 0;

    public static final int H3C_S_SERIES = 2;

    public static final int HUAWEI_5300_3300_SERIES = 3;

    public static final int ZTE_ZXR10_SERIES = 6;

    public static final int CISCO_WLC_SERIES = 4;

    /**
     * 认证源类型
     */
    /**
     * 本地数据库
     */
    public static final int IDENTITYSTORE_LOCAL = 0;
    
    /**
     * LDAP
     */
    public static final int IDENTITYSTORE_LDAP = 1;
    
    /**
     * AD
     */
    public static final int IDENTITYSTORE_AD = 4;
    
    /**
     * RADIUS_PROXY
     */
    public static final int IDENTITYSTORE_RADIUSPROXY = 2;
    
    /**
     * RADIUS_TOKEN
     */
    public static final int IDENTITYSTORE_RADIUSTOKEN = 3;
    
    /**
     * 社交媒体
     */
    public static final int IDENTITYSTORE_SOCIALMEDIA = 5;
    
    /**
     * HTTP
     */
    public static final int HTTP_AUTH = 7;
    
    /**
     * 证书
     */
    public static final int IDENTITYSTORE_CERT = 8;

    public static final int ACCOUNTAUTHOR_UNDEFINED = 0;
    
    /**
     * A default of 1 and a maximum of 50 for a binding count. Nothing in this class checks a value
     * against them.
     */
    public static final int BINDING_NUMBER_DEFAULT = 1;
    
    public static final int BINDING_NUMBER_MAX = 50;
    
    public static final int RULE_LEVEL_UNDEFINED = -1;

    /**
     * Private codes that serve only as AUTHMODEMAP values: 9 for service type 2, 17 for service
     * type 12 and 14 for service type 3. getAuthModeCode returns these numbers as written.
     */
    private static final int SIDEMAC_AUTH_MODE_NINE = 9;

    private static final int PROXY_AUTH_MODE_TEN = 17;

    private static final int DEVICE_AUTH_MODE_SIX = 14;

    /**
     * 逻辑运算与或
     */
    public static final int LOGIC_AND = 1;
    /**
     * LOGIC_OR is 0 and LOGIC_AND is 1. LOGIC_AND shares the value 1 with OPERATOR_EQUAL, so a
     * code from getLogicCode cannot on its own tell "and" from "eq".
     */
    public static final int LOGIC_OR = 0;

    /**
     * 逻辑运算符eq ne ct sf ns gt lt ge le nc
     */
    public static final int OPERATOR_EQUAL = 1;//等于
    /**
     * The operator codes are successive powers of two from 1 to 512, so each one is a distinct
     * single bit. Each of the ten operators has exactly one two-letter token in LOGICMAP.
     */
    public static final int OPERATOR_NO_EQUAL = 2;//不等于
    public static final int OPERATOR_MATCH = 4;//包含
    public static final int OPERATOR_STARTWIDTH = 8;//以某字段开始
    public static final int OPERATOR_NO_STARTWIDTH = 16;//不以某字段开始
    public static final int OPERATOR_MORE = 32;//大于
    public static final int OPERATOR_LESS = 64;//小于
    public static final int OPERATOR_MORE_OR_EQUQL = 128;//大于等于
    public static final int OPERATOR_LESS_OR_EQUQL = 256;//小于等于
    public static final int OPERATOR_NO_MATCH = 512;//不包含


    /**
     * Declared above the static block that fills it. Static initializers run in textual order, so
     * moving that block above this line would call put on a null map. ConcurrentHashMap rejects
     * null keys, so passing a null token to either lookup method throws NullPointerException.
     */
    private static final Map<String, Integer> LOGICMAP = new ConcurrentHashMap<String, Integer>();

    static {
        // Keys are lowercase only, and lookup is case sensitive, so "AND" or "Eq" is not found.
        LOGICMAP.put("and", LOGIC_AND);
        LOGICMAP.put("or", LOGIC_OR);

        LOGICMAP.put("eq", OPERATOR_EQUAL);
        LOGICMAP.put("ne", OPERATOR_NO_EQUAL);
        LOGICMAP.put("ct", OPERATOR_MATCH);
        LOGICMAP.put("sf", OPERATOR_STARTWIDTH);
        LOGICMAP.put("ns", OPERATOR_NO_STARTWIDTH);
        LOGICMAP.put("gt", OPERATOR_MORE);
        LOGICMAP.put("lt", OPERATOR_LESS);
        LOGICMAP.put("ge", OPERATOR_MORE_OR_EQUQL);
        LOGICMAP.put("le", OPERATOR_LESS_OR_EQUQL);
        LOGICMAP.put("nc", OPERATOR_NO_MATCH);

    }

    /**
     * Local数据源ID
     */
    public static final String LOCAL_DATASOURCE_ID = "000000";

    /**
     * Local数据源别名
     */
    public static final String LOCAL_DATASOURCE_NAME = "Local";

    /**
     * 私有构造函数
     */
    private PolicyCenterConstants() {

    }

    /**
     * 获取逻辑运算符
     *
     * @param logic 逻辑运算字段
     * @return 0:or, 1:and/eq, 2:ne, 4:ct, 8:sf, 16:ns, 32:gt, 64:lt, 128:ge, 256:le, 512:nc
     */
    public static int getLogicCode(String logic) {
        // Unboxes the mapped Integer. For a token with no entry, get returns null and unboxing
        // throws NullPointerException, so call containsLogicCode first. For example, "ge" gives
        // 128 and "or" gives 0.
        return LOGICMAP.get(logic);
    }

    /**
     * True for exactly the twelve tokens put by the static block: and, or and the ten operator
     * tokens.
     */
    public static boolean containsLogicCode(String logic) {
        return LOGICMAP.containsKey(logic);
    }

    /**
     * Follows the same unboxing rule as getLogicCode. A service type with no entry, such as 1 or
     * 10, throws NullPointerException, so check containsAuthModeCode first. For example, 12 gives
     * 17 and 11 gives 11.
     */
    public static int getAuthModeCode(int authMode) {
        return AUTHMODEMAP.get(authMode);
    }

    /**
     * True only for the eight service types put by the static block below.
     */
    public static boolean containsAuthModeCode(int authMode) {
        return AUTHMODEMAP.containsKey(authMode);
    }

    static {
        // Maps eight service types. Types 2, 12 and 3 get the codes 9, 17 and 14. Types 11, 13,
        // 15, 18 and 19 map to themselves. PORTAL_AUTH_MAC_SERVICE_TYPE_ON 16, ACCESS_SERVICE_TYPE
        // 1, ALL_SERVICE_TYPE 10 and DEFAULT_SERVICE_TYPE -1 have no entry.
        AUTHMODEMAP.put(SIDEMAC_SERVICE_TYPE, SIDEMAC_AUTH_MODE_NINE);
        AUTHMODEMAP.put(PROXY_SERVICE_TYPE, PROXY_AUTH_MODE_TEN);
        AUTHMODEMAP.put(PORTAL_2_SERVICE_TYPE, PORTAL_2_SERVICE_TYPE);
        AUTHMODEMAP.put(PORTAL_AUTH_MAC_SERVICE_TYPE, PORTAL_AUTH_MAC_SERVICE_TYPE);
        AUTHMODEMAP.put(DEVICE_SERVICE_TYPE, DEVICE_AUTH_MODE_SIX);
        AUTHMODEMAP.put(FW_SSL_VPN, FW_SSL_VPN);
        AUTHMODEMAP.put(MOBILE_ENDPOINT_SERVICE_TYPE, MOBILE_ENDPOINT_SERVICE_TYPE);
        AUTHMODEMAP.put(PORTAL_1X, PORTAL_1X);
    }
}

/*
 * Shared security policy constants: the SW device group type, message keys for operation logs, and
 * the limits, keywords and one URL pattern for ACL, URL filter and application policy settings.
 * Every member is static and final, and the private constructor keeps the class from being
 * created.
 */
package com.huawei.common.securitypolicy.constants;

import java.util.regex.Pattern;

public final class SecurityPolicyConstants {
    public static final String DEVICE_GROUP_TYPE_SW = "SW";
    public static final String LEFT_PARENTHESIS = "(";
    public static final String RIGHT_PARENTHESIS = ")";
    /**
     * Parameter counts are 3 for the general log entry and 6 each for the ACL and app policy
     * variants.
     */
    public static final int SECURITYPOLICY_LOG_PARAM_NUM = 3;
    public static final int SECURITYPOLICY_ACL_LOG_PARAM_NUM = 6;
    public static final int SECURITYPOLICY_APPPOLICY_LOG_PARAM_NUM = 6;
    /**
     * The compiler joins the literal pieces, so each key is one dotted string however the lines
     * are broken.
     */
    public static final String SECURITYPOLICY_LOG_OPERATION_NAME = "com.huawei.campus.acm." + "configpackage."
        + "securityflow.log.name";
    public static final String SECURITYPOLICY_LOG_OPERATION_DETAIL_CREATE = "com.huawei.campus.acm.configpackage."
        + "securityflow" + ".log.detail.create";
    public static final String SECURITYPOLICY_LOG_OPERATION_DETAIL_MODIFY = "com.huawei.campus.acm.configpackage."
        + "securityflow" + ".log.detail.modify";
    public static final String SECURITYPOLICY_LOG_OPERATION_DETAIL = "com.huawei.campus.acm.configpackage."
        + "securitypolicy.log.detail";
    /**
     * The ACL and app policy detail keys add a suffix to the general detail key, so the ACL key is
     * that key's value followed by '.acl'.
     */
    public static final String SECURITYPOLICY_LOG_OPERATION_DETAIL_ACL = SECURITYPOLICY_LOG_OPERATION_DETAIL + ".acl";
    public static final String SECURITYPOLICY_LOG_OPERATION_DETAIL_APPPOLICY = SECURITYPOLICY_LOG_OPERATION_DETAIL
        + ".apppolicy";
    public static final String SECURITYPOLICY_LOG_ACL_POLICY_PERMIT = "com.huawei.campus.acm.configpackage."
        + "securitypolicy.log.acl.policy.permit";
    public static final String SECURITYPOLICY_LOG_ACL_POLICY_DENY = "com.huawei.campus.acm.configpackage."
        + "securitypolicy.log.acl.policy.deny";
    public static final String SECURITYPOLICY_LOG_URL_MODE_BLACK = "com.huawei.campus.acm.configpackage."
        + "securitypolicy.log.url.mode.black";
    public static final String SECURITYPOLICY_LOG_URL_MODE_WHITE = "com.huawei.campus.acm.configpackage."
        + "securitypolicy.log.url.mode.white";
    public static final int SECURITYPOLICY_ACL_MAX = 32;
    public static final String SECURITYPOLICY_ACL_STRATEGY_FORBIDDEN = "forbidden";
    public static final String SECURITYPOLICY_ACL_STRATEGY_ALLOW = "allow";
    public static final String SECURITYPOLICY_ACL_PROTOCOL_UDP = "UDP";
    public static final String SECURITYPOLICY_ACL_PROTOCOL_TCP = "TCP";
    public static final String SECURITYPOLICY_ACL_PROTOCOL_ICMP = "ICMP";
    public static final String SECURITYPOLICY_ACL_PROTOCOL_ANY = "Any";
    /**
     * This is the lowest ACL priority. The priority message in SecurityPolicyExceptionConstants
     * gives the upper end as the number of ACLs, with each value unique.
     */
    public static final int SECURITYPOLICY_ACL_PRIORITY_MIN = 1;
    public static final int SECURITYPOLICY_ACL_DESCRIPTION_MAX = 255;
    public static final String SECURITYPOLICY_ACL_VALUE = "Any";
    public static final String SECURITYPOLICY_ACL_IP_SPRIT = "/";
    public static final String SECURITYPOLICY_ACL_PORT_LINE = "-";
    /**
     * 0 to 65535 spans the full 16-bit port field used by TCP and UDP.
     */
    public static final int SECURITYPOLICY_ACL_PORT_MIN = 0;
    public static final int SECURITYPOLICY_ACL_PORT_MAX = 65535;
    public static final String SECURITYPOLICY_URL_FILTER_WHITELIST = "whitelist";
    public static final String SECURITYPOLICY_URL_FILTER_BLACKLIST = "blacklist";
    public static final int SECURITYPOLICY_URL_FILTER_MAX = 16;
    /**
     * These plain numbers are named by their value. Among the length limits, 255 is the maximum,
     * the same figure as the ACL description maximum.
     */
    public static final int SECURITYPOLICY_NUMBER_TWO = 2;
    public static final int SECURITYPOLICY_URL_FILTER_LENGTH_THREE = 3;
    public static final int SECURITYPOLICY_URL_FILTER_LENGTH_FOUR = 4;
    public static final int SECURITYPOLICY_URL_FILTER_LENGTH_SIX = 6;
    public static final int SECURITYPOLICY_URL_FILTER_LENGTH_EIGHTY = 80;
    public static final int SECURITYPOLICY_URL_FILTER_LENGTH_MAX = 255;
    public static final String SECURITYPOLICY_URL_FILTER_HTTP = "http://";
    public static final int SECURITYPOLICY_URL_FILTER_SUBSTR_SEVEN = 7;
    public static final int SECURITYPOLICY_HTTPS_URL_FILTER_SUBSTR = 8;
    public static final String SECURITYPOLICY_URL_FILTER_HTTPS = "https://";
    public static final String SECURITYPOLICY_SIGN_NONE = "";
    public static final String SECURITYPOLICY_URL_FILTER_ASTERISK = "*";
    public static final int SECURITYPOLICY_APP_MAX = 32;
    public static final String SECURITYPOLICY_APP_ACTION_DENY = "deny";
    public static final String SECURITYPOLICY_APP_ACTION_PERMIT = "permit";
    public static final String SECURITYPOLICY_APP_ACTION_CARRATE = "car-rate";
    public static final String SECURITYPOLICY_APP_ACTION_DSCP = "dscp";
    public static final String SECURITYPOLICY_APP_TYPE_SUPER_CLASS = "super-class";
    public static final String SECURITYPOLICY_APP_TYPE_CLASS = "class";
    public static final String SECURITYPOLICY_APP_TYPE_APP = "app";
    /**
     * App rate runs from 64 at the low end to 10000000 at the top. 63 is the largest value a 6-bit
     * DSCP field can hold.
     */
    public static final int SECURITYPOLICY_APP_RATE_UP = 10000000;
    public static final int SECURITYPOLICY_APP_RATE_DOWN = 64;
    public static final int SECURITYPOLICY_APP_DSCP_UP = 63;
    /**
     * This allows at most one '*' at the start and one at the end around text with no '*'. With
     * matches(), '*abc' and 'abc*' pass, while 'a*b' and '**a' fail.
     */
    public static final Pattern SECURITYPOLICY_URL_FILTER_PATTERN_ONE = Pattern
        .compile("[*]{0,1}[^*]*[*]{0,1}");

    private SecurityPolicyConstants() {
    }
}

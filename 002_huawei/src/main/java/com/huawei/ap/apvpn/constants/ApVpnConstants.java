/*
 * Holds constants for the AP VPN feature: log key strings and value counts, validation regular
 * expressions, limits on lengths and counts, and ACL-related values. The connection-name
 * expression admits 1 to 127 non-whitespace characters. The local id value expression admits 1 to
 * 255 characters, none of which is '?'. The local id type expression is the alternation of "ip"
 * and "fqdn".
 */
package com.huawei.ap.apvpn.constants;

import java.util.regex.Pattern;

/**
 * Config constants
 *
 */
public final class ApVpnConstants {
    //日志国际化post
    public static final String VPN_LOG_OPERATION_NAME = "com.huawei.campus.acm.configpackage.apvpn.log.operation.name";

    public static final String VPN_LOG_OPERATION_DETAIL_CONFIG = "com.huawei.campus.acm.configpackage.apvpn.log.detail.config";

    /*************************************日志***********************************************/

    //配置交叉引用生成key时使用
    public static final String APVPN_STATIC_BINDING_RIGHT_SIGN = "]";

    public static final String APVPN_STATIC_BINDING_LEFT_SIGN = "[";

    //存放配置日志存的值的数量
    public static final int APVPN_CONFIG_LOG_SIZE = 7;

    //对象成功与错误日志参数数量之差
    public static final int CONFIG_FAIL_LOG_PARAM_NUM = 1;

    //post失败日志国际化
    public static final String LOG_OPERATION_FAIL_DETAIL_CONFIG = "com.huawei.campus.acm.configpackage.apvpn.log.fail.detail.config";

    /******************************AP VPN删除***********************************************/

    //删除日志国际化
    public static final String APVPN_LOG_OPERATION_NAME = VPN_LOG_OPERATION_NAME;

    /**
     * This is the delete counterpart of the config detail key above. The delete operation name
     * reuses VPN_LOG_OPERATION_NAME, so create, update and delete logs share one name key.
     */
    public static final String APVPN_LOG_OPERATION_DETAIL_DELETE = "com.huawei.campus.acm.configpackage.apvpn.log.detail.delete";

    //删除日志存的值的数量
    public static final int APVPN_DELETE_LOG_SIZE = 0;


    //ipsecConnectionName正则校验
    public static final String APVPN_REGEXP_IPSECCONNECTION_NAME = "[\\S^?]{1,127}";


    //本端ID类型正则校验
    public static final String APVPN_REGEXP_LOCALID_TYPE = "ip|fqdn";


    //本端ID类型 ：IP
    public static final String LOCALID_TYPE_IP = "ip";

    //localIdValue正则校验
    public static final String APVPN_REGEXP_LOCALID_VALUE = "[^?]{1,255}";


    //vpn最多可下发策略的条数
    public static final int PROPOSAL_MAX_NUM = 4;


    //ap组中最多vpn的组tag的个数
    public static final int VPN_AP_TAG_MAX_NUM = 10;

    /*****************************************************************************************/

    //抽象acl中的action类型
    public static final String ACL_VALUE = "any";

    //用于拼接station中ipsecConnectionName字段
    public static final int IPSEC_CONNECTION_NAME_MAX_LENGTH = 94;

    //域名正则表达式
    public static final String DOMAIN_REGEX = "((([a-zA-Z0-9_]([a-zA-Z0-9\\-_]){0,61})?[a-zA-Z0-9]\\.)*"
            + "([a-zA-Z0-9_]([a-zA-Z0-9\\-_]){0,61})?[a-zA-Z0-9]\\.?)|\\.";

    /**
     * Both peer address types are listed. The "ip" value equals LOCALID_TYPE_IP.
     */
    public static final String PEER_ADDRESS_TYPE_IP = "ip";

    public static final String PEER_ADDRESS_TYPE_DOMAIN = "domain";

    //域名长度最小值
    public static final int APVPN_DOMAIN_LENGTH_MIN = 1;

    //域名长度最大值
    public static final int APVPN_DOMAIN_LENGTH_MAX = 255;

    /**
     * Lower and upper length bounds for the config key: 6 and 128.
     */
    public static final int APVPN_CONFIG_KEY_MIN_LENGTH = 6;

    public static final int APVPN_CONFIG_KEY_MAX_LENGTH = 128;

    public static final int APVPN_CONFIG_MAX_SIZE = 4;

    /**
     * Log key strings for permit and deny actions. They sit under the securitypolicy namespace
     * rather than apvpn.
     */
    public static final String ACL_ACTION_TRUE = "com.huawei.campus.acm.configpackage.securitypolicy.log.acl.policy.permit";

    public static final String ACL_ACTION_FALSE = "com.huawei.campus.acm.configpackage.securitypolicy.log.acl.policy.deny";

    //删除日志参数数量
    public static final int APVPN_DELETE_LOG_PARAM_NUM = 5;

    //优化acl流量一条策略中包含acl条目数量
    public static final int ACL_RULES_MAX_NUM = 50;

    public static final String ACL_PORT_LINE = "-";

    /**
     * 65535 is the highest TCP or UDP port number.
     */
    public static final int ACL_PORT_MAX = 65535;

    public static final String ACL_PROTOCOL_TCP = "tcp";

    public static final String ACL_PROTOCOL_UDP = "udp";

    public static final String ACL_PROTOCOL_ICMP = "icmp";

    public static final String ACL_IP_SPRIT = "/";

    public static final int MASK_MAX_NUM = 32;

    public static final int  INT_VALUE_TWO = 2;

    /**
     * Boxed Integer, unlike the int constants around it.
     */
    public static final Integer IP_MAX_NUMBER = 255;

    public static final int INT_VALUE_THIRTY_TWO = 32;

    public static final int INT_VALUE_EIGHT = 8;

    public static final int INT_VALUE_SIXTEEN = 16;

    public static final int INT_VALUE_TWENTY_FOUR = 24;

    public static final String STRING_NUMBER_ONE = "1";

    public static final String STRING_NUMBER_ZERO = "0";

    /**
     * With matches(), the pattern accepts any string containing at least one ASCII letter, for
     * example "10.0.0.a". By default '.' does not cross line terminators.
     */
    public static final Pattern LETTER_PATTERN = Pattern.compile(".*[a-zA-Z]+.*");

    public static final Pattern DOMAIN_PATTERN = Pattern.compile(DOMAIN_REGEX);
    /**
     * private constructor
     */
    private ApVpnConstants() {
    }
}

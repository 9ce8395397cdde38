/*
 * Holds fixed strings, numeric limits and an option-code set used when handling DHCP server and
 * relay settings. These cover mode names, lease time bounds in days, hours and minutes, relay
 * server and option counts, and the length and type rules for custom DHCP options. Every field is
 * a static final constant, read directly by name.
 */
package com.huawei.lsw.lswdhcpserver.constants;

import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Set;

/**
 * The set of taken option codes is wrapped with Collections.unmodifiableSet, so any add or remove
 * through it throws UnsupportedOperationException. Codes 43 and 148 have their own constants and
 * are not in that set, so they still fall inside the allowed 1 to 254 range.
 */
public final class LswDhcpConstants {

    /**
     * Dhcp模式,Dhcp服务器模式，DHCP中继模式.
     */
    public static final String DHCP_SERVER_MODE = "server";

    /**
     * Dhcp模式,Dhcp服务器模式，DHCP中继模式.
     */
    public static final String DHCP_RELAY_MODE = "relay";

    /**
     * Dns服务器设置模式，设置系统下发的Dns,用户自定义Dns.
     */
    public static final String DNS_SERVER_SYSTEM_MODE = "systemsetting";

    /**
     * Dns服务器设置模式，设置系统下发的Dns,用户自定义Dns.
     */
    public static final String DNS_SERVER_CUSTOM_MODE = "custom";

    /**
     * 时间最小单位，单位是分钟.
     */
    public static final int TIME_MUNIT_MIN = 0;

    /**
     * 时间最小单位最大值，单位是分钟.
     */
    public static final int TIME_MUNIT_MAX = 59;

    /**
     * 时间小时最小值
     */
    public static final int TIME_HOUR_MIN = 0;

    /**
     * 时间小时最大值
     */
    public static final int TIME_HOUR_MAX = 23;

    /**
     * 时间天最小值.
     */
    public static final int TIME_DAY_MIN = 0;

    /**
     * 时间天最大值.
     */
    public static final int TIME_DAY_MAX = 999;

    /**
     * 最短的时间，单位是分钟.
     */
    public static final int TIME_MIN = 0;

    /**
     * ip地址分隔符点.
     */
    public static final String SEPARATOR_POINT = ".";

    /**
     * 冒号分隔符.
     */
    public static final String SEPARATOR_COLON = ":";

    /**
     * 排除地址中Ip 段，ipStart，ipEnd最大数量
     */
    public static final int EXCLUDE_IP_SEG_MAX = 2;

    /**
     * dhcp relay单产品下配置的中继服务器的最大数量
     */
    public static final int RELAY_SERVER_MAX = 8;

    /**
     * dhcp option option最大数量
     */
    public static final int DHCP_SERVER_OPTION_MAX = 8;

    /**
     * dhcp option maskvalue的最大长度
     */
    public static final int DHCP_SERVER_MASK_LENGTH_MAX = 15;

    /**
     * Dhcp option Code中的当前版本已占用的code值
     */
    public static final Set<Integer> DHCP_SERVER_OPTION_UNABLE_CODE = Collections
            .unmodifiableSet(Sets.newHashSet(1, 3, 6, 15, 44, 46, 50, 51, 52, 53, 54, 55, 57, 58, 59, 61, 82, 120, 121,
                    184));

    /**
     * Dhcp option Code最小值
     */
    public static final int DHCP_SERVER_OPTION_CODE_MIN = 1;

    /**
     * Dhcp option Code最大值
     */
    public static final int DHCP_SERVER_OPTION_CODE_MAX = 254;

    /**
     * Dhcp option 要求是148
     */
    public static final int DHCP_SERVER_OPTION_CODE_148 = 148;

    /**
     * Dhcp option 要求是43
     */
    public static final int DHCP_SERVER_OPTION_CODE_43 = 43;

    /**
     * Dhcp option type类型为32位整型
     */
    public static final String DHCP_SERVER_OPTION_TYPE_INTEGER = "integer";

    /**
     * Dhcp option type类型为十六进制
     */
    public static final String DHCP_SERVER_OPTION_TYPE_HEX = "hex";

    /**
     * Dhcp option type类型为TEXT类型
     */
    public static final String DHCP_SERVER_OPTION_TYPE_TEXT = "text";

    /**
     * Dhcp option type类型为IP地址
     */
    public static final String DHCP_SERVER_OPTION_TYPE_IP = "ip-address";

    /**
     * Dhcp option 不带子选项的ascii文本最大长度255
     */
    public static final int DHCP_SERVER_OPTION_TEXT_VALUE_MAX = 255;

    /**
     * Dhcp option 带子选项的ascii文本最大长度
     */
    public static final int DHCP_SERVER_HAVE_SUBCODE_OPTION_TEXT_VALUE_MAX = 253;

    /**
     * Dhcp option ascii文本最小长度
     */
    public static final int DHCP_SERVER_OPTION_TEXT_VALUE_MIN = 1;

    /**
     * Private and empty so the class cannot be instantiated, and with final on the class it cannot
     * be subclassed either, leaving only static access.
     */
    private LswDhcpConstants() {
    }
}

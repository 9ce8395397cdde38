/*
 * Fixed values for checking AP DHCP settings: server and relay mode names, DNS mode names, a mask
 * length limit of 18, and lease time ranges of 0–59 minutes, 0–23 hours and 0–999 days. Further
 * limits are two excluded IP segments, eight relay servers and eight options per server. Option
 * codes must lie in 1–254 and must not be in the listed blocked set. Text values may be 1 to 255
 * characters long, or at most 253 where the option has a subcode. The blocked set is wrapped
 * unmodifiable, so any attempt to add or remove codes throws UnsupportedOperationException.
 */
package com.huawei.ap.apsubnet.constants;

import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Set;

/**
 * DHCP相关常量
 */
public final class ApDhcpConstants {
    /**
     * dhcp server模式
     */
    public static final String DHCP_SERVER_MODE = "server";

    /**
     * dhcp relay模式
     */
    public static final String DHCP_RELAY_MODE = "relay";

    /**
     * DNS模式(SystemSetting)
     */
    public static final String DNS_SERVER_SYSTEM_MODE = "systemsetting";

    /**
     * DNS模式(Custom)
     */
    public static final String DNS_SERVER_CUSTOM_MODE = "custom";

    /**
     * dhcp server mask长度上限  255.255.255.255/18
     */
    public static final int DHCP_SERVER_MASK_LENGTH_MAX = 18;

    /**
     * 时间定时（X分）last-ip取值范围最小值0
     */
    public static final int TIME_MIN_MIN = 0;

    /**
     * 时间定时（X分）last-ip取值范围最大值59
     */
    public static final int TIME_MIN_MAX = 59;

    /**
     * 时间定时（X时）last-ip取值范围最小值0
     */
    public static final int TIME_HOUR_MIN = 0;

    /**
     * 时间定时（X时）last-ip取值范围最大值23
     */
    public static final int TIME_HOUR_MAX = 23;

    /**
     * 时间定时（X天）last-ip取值范围最小值0
     */
    public static final int TIME_DAY_MIN = 0;

    /**
     * 时间定时（X天）last-ip取值范围最大值999
     */
    public static final int TIME_DAY_MAX = 999;

    /**
     * 分钟最小为0
     */
    public static final int TIME_MIN = 0;

    /**
     * IP地址分隔符.
     */
    public static final String SEPARATOR_POINT = ".";

    /**
     * IP地址分隔符:
     */
    public static final String SEPARATOR_COLON = ":";

    /**
     * 排除ip段最大值
     */
    public static final int EXCLUDE_IP_SEG_MAX = 2;

    /**
     * 服务器列表中服务器最大个数 8
     */
    public static final int RELAY_SERVER_MAX = 8;

    /**
     * option中，option最大个数 8
     */
    public static final int DHCP_SERVER_OPTION_MAX = 8;

    /**
     * option的code不可用字段
     */
    public static final Set<Integer> DHCP_SERVER_OPTION_UNABLE_CODE = Collections.unmodifiableSet(
            Sets.newHashSet(1, 3, 6, 15, 44, 46, 50, 51, 52, 53, 54, 55, 57, 58, 59, 61, 82, 120, 121, 184));

    /**
     * option的code范围的下限
     */
    public static final int DHCP_SERVER_OPTION_CODE_MIN = 1;

    /**
     * option的code范围的上限
     */
    public static final int DHCP_SERVER_OPTION_CODE_MAX = 254;

    /**
     * option的type为integer
     */
    public static final String DHCP_SERVER_OPTION_TYPE_INTEGER = "integer";

    /**
     * option的type为HEX
     */
    public static final String DHCP_SERVER_OPTION_TYPE_HEX = "hex";

    /**
     * option的type为text
     */
    public static final String DHCP_SERVER_OPTION_TYPE_TEXT = "text";

    /**
     * option的type为IP
     */
    public static final String DHCP_SERVER_OPTION_TYPE_IP = "ip-address";

    /**
     * option的type为text时，最大字符串长度255
     */
    public static final int DHCP_SERVER_OPTION_TEXT_VALUE_MAX = 255;

    /**
     * option的type为text时，最大字符串长度253
     */
    public static final int DHCP_SERVER_HAVE_SUBCODE_OPTION_TEXT_VALUE_MAX = 253;

    /**
     * option的type为text时，最小字符串长度1
     */
    public static final int DHCP_SERVER_OPTION_TEXT_VALUE_MIN = 1;

    /**
     * Private constructor, so the class holds constants only and is never instantiated.
     */
    private ApDhcpConstants() {
    }
}

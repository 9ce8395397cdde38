/*
 * Constant values for DNS configuration. The limits are 50 local domains, 6 server IPs and 255
 * characters per local-domain URL. The working modes are named client, relay and agent, and the
 * server types are static as 0 and dynamic as 1. The bracket characters frame bindings and lists
 * in logs.
 */
package com.huawei.common.util;

/**
 * DNS常量类，存储前后端使用的字符串常量
 *
 */
public final class DnsConstants {
    /**
     * DNS本地域名最大数量
     */
    public static final int DNS_MAX_LOCAL_DOMAIN = 50;

    /**
     * 参数最大配置数目
     */
    public static final int DNS_MAX_SERVER_IP = 6;

    /**
     * URL最大长度
     */
    public static final int DNS_LOCAL_DOMAIN_URL_MAX_LENGTH = 255;

    /**
     * DNS工作模式client
     */
    public static final String DNS_MODE_CLIENT = "client";

    /**
     * DNS工作模式relay
     */
    public static final String DNS_MODE_RELAY = "relay";

    /**
     * DNS工作模式agent
     */
    public static final String DNS_MODE_AEGNT = "agent";

    /**
     * DNS服务器类型静态
     */
    public static final int DNS_SERVER_STATIC = 0;

    /**
     * DNS服务器类型动态
     */
    public static final int DNS_SERVER_DYNAMIC = 1;

    /**
     * 日志绑定左侧边界符号
     */
    public static final String LOG_BINDING_LEFT_SIGN = "{";

    /**
     * 日志绑定右侧边界符号
     */
    public static final String LOG_BINDING_RIGHT_SIGN = "}";

    /**
     * 日志列表左侧边界符号
     */
    public static final String LOG_LIST_LEFT_SIGN = "[";

    /**
     * 日志列表右侧边界符号
     */
    public static final String LOG_LIST_RIGHT_SIGN = "]";

    /**
     * Private so the holder is never instantiated.
     */
    private DnsConstants() {
    }
}

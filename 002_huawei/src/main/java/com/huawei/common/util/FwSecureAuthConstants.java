/*
 * Limits, rule types, expiry units, escape modes and i18n log keys for firewall portal
 * authentication and its logs, with no behaviour. A free-auth rule is a domain of 3 to 127
 * characters, an IP with mask 1 to 32, or TCP/UDP ports from 0 to 65535, at most 2 of them. Each
 * SSID allows 16 source IPs and 16 rules. Expiry converts to minutes at 60 per hour and 1440 per
 * day, so 365 days is 525600 minutes. The failure codes differ: WeChat checks fail with 2, user
 * checks with 0.
 */
package com.huawei.common.util;

/**
 * FW服务放通和日志上报涉及的常量类
 *
 */
public final class FwSecureAuthConstants {
    /**
     * FW放通策略一个ssid下IP限制
     */
    public static final int SECUREAUTH_PORTAL_SOURCE_IP_MAX = 16;
    /**
     * FW放通策略一个ssid下规则限制
     */
    public static final int SECUREAUTH_PORTAL_FREE_RULES_MAX = 16;
    /**
     * FW 策略组标识
     */
    public static final String POLICYIDENTIFIER_FWSECUREAUTH = "fwsecureauth";
    /**
     * FW 免认证规则：域名
     */
    public static final String SECUREAUTH_FREE_RULE_DOMAIN = "domain";
    /**
     * FW 免认证规则：IP
     */
    public static final String SECUREAUTH_FREE_RULE_IP = "ip";
    /**
     * FW 免认证规则：端口号
     */
    public static final String SECUREAUTH_FREE_RULE_PORT = "port";
    /**
     * FW 免认证规则：tcp协议
     */
    public static final String SECUREAUTH_FREE_RULE_TCP = "TCP";
    /**
     * FW 免认证规则：udp协议
     */
    public static final String SECUREAUTH_FREE_RULE_UDP = "UDP";
    /**
     * FW 免认证规则：端口号数量限制
     */
    public static final int SECUREAUTH_FREE_RULE_PORT_COUNT_MAX = 2;
    /**
     * FW 免认证规则：端口号范围最小值
     */
    public static final int SECUREAUTH_FREE_RULE_PORT_MIN = 0;
    /**
     * FW 免认证规则：端口号范围最大值
     */
    public static final int SECUREAUTH_FREE_RULE_PORT_MAX = 65535;

    /**
     * FW 免认证规则：域名长度最大值
     */
    public static final int SECUREAUTH_FREE_RULES_DOMAIN_LENGTH_MAX = 127;

    /**
     * FW 免认证规则：域名长度最小值
     */
    public static final int SECUREAUTH_FREE_RULES_DOMAIN_LENGTH_MIN = 3;

    /**
     * FW 免认证规则：IP 掩码范围最小值
     */
    public static final int SECUREAUTH_PORTAL_FREE_RULES_MASK_MIN = 1;
    /**
     * FW 免认证规则：IP 掩码范围最大值
     */
    public static final int SECUREAUTH_PORTAL_FREE_RULES_MASK_MAX = 32;

    /**
     * 微信portal免认证检查：成功
     */
    public static final int WECHAT_CKECK_OK = 1;
    /**
     * 微信portal免认证检查：失败
     */
    public static final int WECHAT_CKECK_FAILED = 2;

    /**
     * FW 放通策略：用户检查结果成功
     */
    public static final int USER_CKECK_OK = 1;
    /**
     * FW 放通策略：用户检查结果失败
     */
    public static final int USER_CKECK_FAILED = 0;
    /**
     * Fw 放通策略：过期时间单位分钟
     */
    public static final String SECUREAUTH_EXPIRE_MINUTE = "minute";
    /**
     * Fw 放通策略：过期时间单位小时
     */
    public static final String SECUREAUTH_EXPIRE_HOUR = "hour";
    /**
     * Fw 放通策略：过期时间单位天
     */
    public static final String SECUREAUTH_EXPIRE_DAY = "day";
    /**
     * Fw 放通策略：过期时间单位小时对应的分钟
     */
    public static final int SECUREAUTH_EXPIRE_HOUR_MINUTE = 60;
    /**
     * Fw 放通策略：过期时间单位天对应的分钟
     */
    public static final int SECUREAUTH_EXPIRE_DAY_MINUTE = 1440;
    /**
     * Fw 放通策略：过期时间最小值
     */
    public static final int SECUREAUTH_PORTAL_EXPIRE_MIN = 1;
    /**
     * Fw 放通策略：过期时间最大值-分钟
     */
    public static final int SECUREAUTH_PORTAL_EXPIRE_MINUTE = 59;
    /**
     * Fw 放通策略：过期时间最大值-小时
     */
    public static final int SECUREAUTH_PORTAL_EXPIRE_HOUR = 23;
    /**
     * Fw 放通策略：过期时间最大值-天
     */
    public static final int SECUREAUTH_PORTAL_EXPIRE_DAY = 365;
    /**
     * Fw 逃生模式：不收新用户
     */
    public static final String SECUREAUTH_ESCAPE_NONEW = "noNew";

    /**
     * Fw 逃生模式：用户免认证
     */
    public static final String SECUREAUTH_ESCAPE_NOAUTH = "noAuth";

    /**
     * 认证设备：Controller
     */
    public static final String SECUREAUTH_PORTAL_CONTROLLER = "portalController";
    /**
     * 认证设备：第三方
     */
    public static final String SECUREAUTH_PORTAL_THIRD = "portalThird";
    /**
     * 认证设备：设备
     */
    public static final String SECUREAUTH_PORTAL_DEVICE = "portalDevice";

    /**
     * 国际化项：防火墙认证配置详情操作
     */
    public static final String FWSECUREAUTH_LOG_OPERATION_DETAIL_CONFIG
            = "com.huawei.campus.acm.configpackage.fwsecureauth.log.detail.config";

    /**
     * 国际化项：防火墙认证配置失败详情
     */
    public static final String FWSECUREAUTH_LOG_OPERATION_FAIL_CONFIG
            = "com.huawei.campus.acm.configpackage.fwsecureauth.log.fail.config";

    /**
     * 国际化项：防火墙认证配置操作
     */
    public static final String FWSECUREAUTH_LOG_OPERATION_NAME
            = "com.huawei.campus.acm.configpackage.fwsecureauth.log.operation.name";
    /**
     * 国际化项：逃生模式不收新用户 日志名称
     */
    public static final String SECUREAUTH_LOG_ESCAPE_NO_NEW_OBJECT
            = "com.huawei.campus.acm.configpackage.secureauth.log.detail.escape.no.new";

    /**
     * 国际化项：逃生模式用户免认证 日志名称
     */
    public static final String SECUREAUTH_LOG_ESCAPE_NO_AUTH_OBJECT
            = "com.huawei.campus.acm.configpackage.secureauth.log.detail.escape.no.auth";

    /**
     * 国际化项：免认证策略管理 日志名称
     */
    public static final String SECUREAUTH_LOG_FREE_AUTH_OBJECT
            = "com.huawei.campus.acm.configpackage.secureauth.log.detail.free.auth";

    /**
     * 国际化项：更新配置
     */
    public static final String SECUREAUTH_LOG_OPERATION_UPDATE
            = "config.framework.log.operation.update.fw.secureauth";

    /**
     * 国际化项：安全服务-防火墙认证
     */
    public static final String OPERATION_OBJECT_FW_SECUREAUTH
            = "config.framework.log.object.fw.secureauth";

    /**
     * 国际化参数:防火墙认证
     */
    public static final String FWUSECUREAUTH_LOG_SERVICE =
            "com.huawei.campus.acm.configpackage.secureauth.log.service";

    /**
     * 日志参数个数
     */
    public static final int SECUREAUTH_LOG_PARAM_NUM = 15;

    /**
     * Private so the constants holder is never instantiated; every value is read statically.
     */
    private FwSecureAuthConstants() {}
}

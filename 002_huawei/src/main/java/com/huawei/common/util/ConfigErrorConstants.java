/*
 * Holds message-key error codes for secure-auth portal escape strategy, missing ACL-free
 * templates, SMS user expiry units and tenant CLI-configuration permission.
 */
package com.huawei.common.util;

/**
 * 错误码常量类
 */
public final class ConfigErrorConstants {

    /**
     * Private constructor keeps this constants-only class from being instantiated.
     */
    private ConfigErrorConstants() {
    }

    /**
     * portal免认证地址不是彼此的父母
     */
    public static final String SECUREAUTH_PORTAL_ESCAPE_STRATEGY_ERROR =
            "core.validator.network.secureauth.config.portal.escape.strategy.error.0304030018";

    /**
     * 已配置模板不存在
     */
    public static final String SECUREAUTH_ACL_FREE_NOT_EXIT_EXCEPTION =
            "core.validator.network.secureauth.config.acl.free.tpl.not.exit.exception.0304030212";

    /**
     * 短信用户到期时间类型错误
     */
    public static final String SECUREAUTH_SMS_USER_EXPIRE_UNIT_ERROR =
            "core.validator.network.secureauth.config.sms.user.expire.unit.error.0304030098";

    /**
     * 未开启-自定义cli基础配置添加权限
     */
    public static final String MSP_NOT_ENABLE_CLI_BASE_CONFIG_AUTH =
            "core.validator.tenant.not.allowed.modify.0304030159";
}

/*
 * Holds message keys for secure-authentication configuration validation errors as string
 * constants, with no behaviour of its own. Every key ends in a numeric segment after its last dot.
 * When a key is passed to ExceptionUtils.convertErrorMsg, that segment becomes the error code and
 * the whole key is looked up as the message. NETWORKSVC_SECUREAUTH_PORTAL_ESC_ERROR and
 * PORTAL_ESCAPE_STRATEGY_ERROR hold identical text, so either name yields the same code and
 * message. Changing a key's text changes both the message looked up and the code extracted from
 * it.
 */
package com.huawei.common.util;

/**
 * 异常定义
 *
 */
public final class ConfigExceptionConstantsShort {
    /**
     * 网络服务－－认证－－转义方式不合法
     */
    public static final String NETWORKSVC_SECUREAUTH_PORTAL_ESC_ERROR =
            "core.validator.network.secureauth.config.portal.escape.strategy.error.0304030018";

    /**
     * 认证服务器主地址不合法
     */
    public static final String NETWORKSVC_AUTHSERVER_MASTER_ADDR_ERROR =
            "core.validator.network.secureauth.config.authserver.master.address.error" +
                    ".0304030024";

    /**
     * 员工上网授权模式不合法
     */
    public static final String NETWORKSVC_SECUREAUTH_DAA_MODE_ERROR =
            "core.validator.network.secureauth.config.daa.mode.error.0304030039";
    /**
     * 员工上网老化时间IP首选IP错误
     */
    public static final String NETWORKSVC_SECUREAUTH_DAA_IPSEGS_IP =
            "core.validator.network.secureauth.config.daa.ipsegs.ip.error.0304030043";
    /**
     * 员工上网老化时间IP列表数量超规格错误
     */
    public static final String NETWORKSVC_SECUREAUTH_DAA_IPSEGS_NUM =
            "core.validator.network.secureauth.config.daa.ipsegs.number.over.0304030040";
    /**
     * 员工上网老化时间IP列表 首选IP重复的错误
     */
    public static final String NETWORKSVC_SECUREAUTH_DAA_IPSEGS_REPEAT =
            "core.validator.network.secureauth.config.daa.ipsegs.repeat.0304030041";
    /**
     * 员工上网老化时间IP列表掩码错误
     */
    public static final String NETWORKSVC_SECUREAUTH_DAA_IPSEGS_MASK =
            "core.validator.network.secureauth.config.daa.ipsegs.mask.error.0304030044";
    /**
     * ap流量统计开启开关错误
     */
    public static final String NETWORKSVC_SECUREAUTH_TRAFFIC_STAT_ERROR =
            "core.validator.network.secureauth.config.traffic.static.enable.error.0304030045";
    /**
     * Mac地址认证方法不合法
     */
    public static final String SECUREAUTH_MAC_AUTH_METHOD_ERROR =
            "core.validator.network.secureauth.config.mac.auth.method.error.0304030068";
    /**
     * 认证方式不合法
     */
    public static final String SECUREAUTH_AUTH_MODE_ERROR =
            "core.validator.network.secureauth.config.auth.mode.error.0304030006";
    /**
     * psk加密方式不合法
     */
    public static final String SECUREAUTH_PSK_ENCRYPT_TYPE_ERROR =
            "core.validator.network.secureauth.config.psk.encrypt.type.error.0304030007";
    /**
     * dot1x加密方式不合法
     */
    public static final String SECUREAUTH_DOT1X_ENCRYPT_TYPE_ERROR =
            "core.validator.network.secureauth.config.dot1x.encrypt.type.error.0304030008";

    /**
     * dot1x认证类型不合法
     */
    public static final String SECUREAUTH_DOT1X_AUTH_TYPE_ERROR =
            "core.validator.network.secureauth.config.dot1x.auth.type.error.0304030009";
    /**
     * 认证过期时长不合法
     */
    public static final String SECUREAUTH_AUTH_EXPIRE_ERROR =
            "core.validator.network.secureauth.config.auth.expire.error.0304030014";

    /**
     * sae加密方式不合法
     */
    public static final String SECUREAUTH_SAE_ENCRYPT_TYPE_ERROR =
            "core.validator.network.secureauth.config.sae.encrypt.type.error.0304030016";

    /**
     * saepsk加密类型不合法
     */
    public static final String SECUREAUTH_SAE_PSK_ENCRYPT_TYPE_ERROR =
            "core.validator.network.secureauth.config.saepsk.encrypt.type.error.0304030017";
    /**
     * wpa3加密SecurityKey类型不合法
     */
    public static final String SECUREAUTH_WPA3_SECURITY_KEY_TYPE_ERROR =
            "core.validator.network.secureauth.config.wpa3.securitykey.type.error.0304030020";
    /**
     * 逃生模式不合法
     */
    public static final String PORTAL_ESCAPE_STRATEGY_ERROR =
            "core.validator.network.secureauth.config.portal.escape.strategy.error.0304030018";
    /**
     * portal认证：认证过期时间单位不合法
     */
    public static final String SECUREAUTH_AUTH_EXPIRE_UNIT_ERROR =
            "core.validator.network.secureauth.config.auth.expire.unit.error.0304030049";


    /**
     * 安全服务: 用户组策略UserGroupId不合法
     */
    public static final String USER_GROUP_ID_FORMAT_ERROR =
            "core.validator.network.secureauth.config.user.group.id.format.error.0304030071";
    /**
     * 安全服务: 计费时间过期时间不合法
     */
    public static final String ACCOUNTING_EXPIRE_ERROR =
            "core.validator.network.secureauth.config.accounting.expire.error.0304030081";

    /**
     * 安全服务: PORTAL短信认证用户过期时间不合法
     */
    public static final String SECUREAUTH_SMS_USER_EXPIRE_ERROR =
            "core.validator.network.secureauth.config.sms.user.expire.error.0304030097";
    /**
     * 安全服务: PORTAL短信认证密码过期时长不合法
     */
    public static final String SECUREAUTH_SMS_PASSWORD_EXPIRE_ERROR =
            "core.validator.network.secureauth.config.sms.password.expire.error.0304030207";
    /**
     * 安全服务: PORTAL短信认证密码过期时长单位不合法
     */
    public static final String SECUREAUTH_SMS_P_EXPIRE_UNIT_ERROR =
            "core.validator.network.secureauth.config.sms.password.expire.unit.error.0304030208";
    /**
     * 安全服务: PORTAL短信认证过期时间异常
     */
    public static final String SECUREAUTH_SMS_EXPIRE_EXCEPTION =
            "core.validator.network.secureauth.config.sms.expire.exception.0304030213";
    /**
     * 安全服务: ssid portal不支持的认证方式
     */
    public static final String SECUREAUTH_PORTAL_MODE_ERROR =
            "core.validator.network.secureauth.config.portal.mode.error.0304030011";
    /**
     * 安全服务: ssid配置了psk时portal模式不合法
     */
    public static final String SECUREAUTH_PSK_PORTAL_MODE_ERROR =
            "core.validator.network.secureauth.config.psk.portal.mode.error.0304131081";
    /**
     * 安全服务: ssid配置了open时认证模式不能修改
     */
    public static final String SECUREAUTH_OPEN_MODE_CHANGED_ERROR =
            "core.validator.network.secureauth.config.open.mode.changed.error.0304131082";
    /**
     * 安全服务: open认证删除错误
     */
    public static final String SECUREAUTH_OPEN_DELETE_ERROR =
            "core.validator.network.secureauth.config.open.delete.error.0304131083";

    /**
     * Private and empty so the holder is never instantiated and constants are read statically. For
     * example, ConfigExceptionConstantsShort.SECUREAUTH_AUTH_MODE_ERROR ends in 0304030006, which
     * is what ExceptionUtils.convertErrorCode returns for it.
     */
    private ConfigExceptionConstantsShort() {
    }
}

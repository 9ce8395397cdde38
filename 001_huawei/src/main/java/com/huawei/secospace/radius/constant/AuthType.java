/*
 * Integer codes naming the kinds of RADIUS authentication. The codes are not unique: MAC and
 * USER_REGISTER are both 2, and ROAM and UNKNOWN_AUTHEN_TYPE are both 99.
 */
package com.huawei.secospace.radius.constant;

/**
 * Comparing a stored code against these constants cannot tell apart two names that share a value,
 * so the surrounding context must decide which meaning applies.
 */
public interface AuthType {
    /**
     * 内部认证类型。用户维度认证
     */
    int USER = 0;

    /**
     * MAC认证
     */
    int MAC = 2;

    /**
     * AD
     */
    int AD = 10;

    /**
     * LDAP
     */
    int LDAP = 13;

    /**
     * radius公钥证书TLS认证(PKIEAP)
     */
    int PKI = 16;

    /**
     * GINA认证
     */
    int GINA = 32;

    /**
     * 免认证
     */
    int ANONYMOUS = 64;

    /**
     * 二维码分享认证
     */
    int QRCODE = 24;

    /**
     * 在线扫码认证(扫码上线)
     */
    int NORMAL_GUEST = 20;

    /**
     * 用户自助注册
     */
    int USER_REGISTER = 2;

    /**
     * ENT短信用户自助注册
     */
    int SMS_USER_REGISTER = 1;

    /**
     * Passcode Guest
     */
    int PASSCODE_GUEST = 6;

    /**
     * 漫游、AC切换、双Radius请求
     */
    int ROAM = 99;

    /**
     * 三方认证
     */
    int SOCIAL_MEDIA = 4;

    /**
     * 微信认证
     */
    int SOCIAL_WX_MEDIA = 5;

    /**
     * 短信认证
     */
    int USERNAME_SMS_AUTH = 15;

    /**
     * 未知认证类型
     */
    int UNKNOWN_AUTHEN_TYPE = 99;
}

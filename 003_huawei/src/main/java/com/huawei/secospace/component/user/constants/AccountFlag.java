package com.huawei.secospace.component.user.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 表示用户的标记.
 * 
 */
public interface AccountFlag {
    /**
     * 所有.
     */
    String ALL_STRING = "All";

    /**
     * 普通用户.
     */
    int NORMAL = 0;
    /**
     * 匿名用户.
     */
    int ANONYMOUS = 64;
    /**
     * 短信用户注册.
     */
    int SMS_USER_REGISTER = 1;

    /**
     * 用户自行注册.
     */
    int USER_REGISTER = 2;

    /**
     * 短信验证码登录.
     */
    int PASSCODE = 6;

    /**
     * 临时用户(访客用户).
     */
    int NORMAL_GUSET = 20;

    /**
     * 是PPSK管理员.
     */
    int USER_TYPE_PPSK_CONTROLLER = 11;

    /**
     * RADIUS令牌用户接入（OTP）.
     */
    int RADIUS_TOKEN_CODE = 12;
    
    /**
     * SAML用户.
     */
    int SAML_CODE = 14;
    
    /**
     * activex用户，web和user认证认证方式.
     */
    int ACTIVEX_LOGIN = 4;
    
    /**
     * web用户，网管登录.
     */
    int WEB_LOGIN = 2;
    
    /**
     * user用户，agent代理登录认证.
     */
    int AGENT_LOGIN = 1;
    
    /**
     * 同时支持页面认证和activex认证.
     */
    int WEB_AND_ACTIVEX_LOGIN = 6;
    
    /**
     * 同时支持页面认证和代理认证.
     */
    int BOTH_WEB_AGENT_LOGIN = 3;
    
    /**
     * 页面认证，代理认证，activex,三种认证都支持.
     */
    int WEB_AGENT_ACTIVEX_LOGIN = 7;
    
    /**
     * indicate the account auth type.
     */
    int UNKNOW_AUTH = -1;
    
    /**
     * 普通认证.
     */
    int COMMON_AUTH = 0;
    
    /**
     * mac地址认证.
     */
    int MAC_AUTH = 2;
    
    /**
     * activedir Authenticate Account.
     */
    int AD_AUTH = 10;
    
    /**
     * ad服务器同步属性.
     */
    int AD_SYN = 10; 
    
    /**
     * ldap server Authenticate Account.
     */
    int LDAP_AUTH = 13;
    
    /**
     * PKI证书认证.
     */
    int PKI_AUTH = 16;
    
    /**
     * GINA 认证.
     */
    int GINA_AUTH = 32;
    
    /**
     * 匿名认证.
     */
    int ANONYMOUS_AUTH = 64;
    
    /**
     * QR code Authenticate Account.
     */
    int QRCODE_AUTH = 24;
    
    /**
     * SSO登录,单点登录.
     */
    int SSO_AUTH = 128;
    
    /**
     * 漫游认证用户.
     */
    int ROAM_AUTH = 99;
    
    /**
     * media认证.
     */
    int SOCIAL_MEDIA_AUTH = 4; 
    
    /**
     * google 认证.
     */
    int SOCIALMEDIA_GOOGLE_AUTH = 101;
    
    /**
     * facebook 认证.
     */
    int SOCIALMEDIA_FACEBOOK_AUTH = 102;
    
    /**
     * twither 认证.
     */
    int SOCIALMEDIA_TWITTER_AUTH = 103;
    
    /**
     * media wx认证.
     */
    int SOCIAL_MEDIA_WX_AUTH = 5;
    
    /**
     * USERNAME_SMS_AUTH (username+sms password, 15).
     */
    int USERNAME_SMS_AUTH = 15; 
    
    /**
     * WEBSERVICE认证.
     */
    int WEBSERVICE_AUTH = 105;
    
    /**
     * 社会认证-QQ登录.
     */
    int SOCIALMEDIA_QQ_AUTH = 106;
    
    /**
     * 社会认证-微博登录.
     */
    int SOCIALMEDIA_WEIBO_AUTH = 107;
    
    /**
     * 社会认证-支付宝登录.
     */
    int SOCIALMEDIA_ALIPAY_AUTH = 108;
    
    /**
     * 社会认证-微信登录.
     */
    int SOCIALMEDIA_WEIXIN_AUTH_TEMP = 109;
    
    /**
     * 访客认证.
     */
    int GUEST_AUTH_TEMP = 201;
    
    /**
     * 使用中.
     */
    int IN_USE = 1;
    
    /**
     * 未使用.
     */
    int UN_USE = 0;
    
    /**
     * 修改账号标记.
     */
    int MODIFY_ACCOUNT = 1;
    
    /**
     * 不修改账号标记.
     */
    int UNMODIFY_ACCOUNT = 0;
    
    /**
     * 过期用户.
     */
    int OVERDUE_USE = 2;
    
    /**
     * 不是访客用户.
     */
    int IS_NOT_GUEST_ACCOUNT = 1;
    
    /**
     * 是访客用户.
     */
    int IS_GUEST_ACCOUNT = 2;
    /**
     * 第三方平台传过来的账号登录
     */
    int HTTP_3RD = 22;
    /**
     * BAM用户.
     */
    int ACCOUNT_BAM_TYPE = 36;
    
    /**
     *非本地用户源类型.
     */
    Set<Integer> NOT_LOCAL_ACCOUNT_SET =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList(LDAP_AUTH, AD_AUTH,
                    RADIUS_TOKEN_CODE, HTTP_3RD)));
    
    
}

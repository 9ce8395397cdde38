package com.huawei.campus.tacacs.model;

/**
 * Session错误信息常量类
 */
public interface ISessionErrorInfoCode {
    /**
     * 设备未支持
     */
    String TACACS_AUTHEN_ERRCODE_DEV_UNSUPPORT = "tacacs.errorcode.dev.unsupport.03101000";

    /**
     * session 已过期
     */
    String TACACS_AUTHEN_ERRCODE_SESSION_EXPIRED = "tacacs.errorcode.session.expired.03101001";

    /**
     * 报文错误
     */
    String TACACS_AUTHEN_ERRCODE_PACKET_ERROR = "tacacs.errorcode.packet.error.03101002";

    /**
     * 拒绝访问
     */
    String TACACS_AUTHEN_ERRCODE_ACCESS_REJECT = "tacacs.errorcode.access.rejected.03101003";

    /**
     * 用户名或密码错误
     */
    String TACACS_AUTHEN_ERRCODE_USER_PWD_ERROR = "tacacs.errorcode.userpwd.error.03101004";

    /**
     * 账号类型和认证源不匹配
     */
    String TACACS_AUTHEN_ERRCODE_AUTHTYPE_IDENTITYSOURCE_NOTMATCHING = "tacacs.errorcode.account.datasource.mismatch.03101005";

    /**
     * 认证源断开
     */
    String TACACS_AUTHEN_ERRCODE_AUTHSOURCE_DISCONNECT = "tacacs.errorcode.authsource.disconnect.03101006";

    /**
     * 二次认证源断开
     */
    String TACACS_AUTHEN_ERRCODE_SECOND_AUTHSOURCE_DISCONNECT = "tacacs.errorcode.secondauthsource.disconnect.03101007";

    /**
     * 用户已过期
     */
    String TACACS_AUTHEN_ERRCODE_ACCOUNT_EXPIRED = "tacacs.errorcode.account.expired.03101008";

    /**
     * 二次认证源认证失败
     */
    String TACACS_AUTHEN_ERRCODE_SECOND_AUTHSOURCE_FAILURE = "tacacs.errorcode.secondauthsource.failure.03101009";

    /**
     * 账号已被加入黑名单
     */
    String TACACS_AUTHEN_ERRCODE_ACCOUNT_BLACKLISTED = "tacacs.errorcode.account.blacklist.03101010";

    /**
     * 密码已过期
     */
    String TACACS_AUTHEN_ERRCODE_ACCOUNT_PASSWORD_IS_EXPIRED = "tacacs.errorcode.password.expired.03101011";

    /**
     * 不允许登录
     */
    String TACACS_AUTHEN_ERRCODE_ACCOUNT_IS_FORBIDDEN = "tacacs.errorcode.account.forbidden.03101012";

    /**
     * 当前时间段不允许登录
     */
    String TACACS_AUTHEN_ERRCODE_ACCOUNT_LOGIN_DISABLED_AT_THIS_TIME = "tacacs.errorcode.timerange.forbidden.03101013";

    /**
     * 只有本地用户才能进行更改
     */
    String TACACS_AUTHEN_ERRCODE_CHPASS_ONLY_SUPPORT_LOCALUSER = "tacacs.errorcode.change.pwd.user.type.invalid.0301014";

    /**
     * 修改密码的功能禁止
     */
    String TACACS_AUTHEN_ERRCODE_CHPASS_DISABLE = "tacacs.errorcode.change.pwd.disable.0301015";

    /**
     * 当前站点不允许登录
     */
    String TACACS_AUTHEN_ERRCODE_ACCOUNT_LOGIN_DISABLED_AT_THIS_STATION = "tacacs.errorcode.station.forbidden.03101016";

    /**
     * 必须修改密码
     */
    String TACACS_AUTHEN_ERRCODE_ACCOUNT_MUST_RESET_PWD = "tacacs.errorcode.must.reset.pwd.03101017";

    /**
     * 账号的登录方式不正确
     */
    String TACACS_AUTHEN_ERRCODE_ACCOUNT_LOGIN_TYPE_INVALID = "tacacs.errorcode.account.login.type.invalid.03101018";

    /**
     * 账号类型无效
     */
    String TACACS_AUTHEN_ERRCODE_ACCOUNT_TYPE_IS_INVALID = "tacacs.errorcode.account.type.invalid.03101019";

    /**
     * 内部错误，认证失败.
     */
    String TACACS_AUTHEN_ERRCODE_SYSTEM_ERROR_FAILED = "tacacs.errorcode.inner.error.03101020";

    /**
     * 使用了无效的LICENSE.
     */
    String TACACS_AUTHEN_ERRCODE_LICENSE_CHECK_FAILED = "";

    /**
     * 修改密码登录无效
     */
    String TACACS_AUTHEN_ERRCODE_CHANGE_PASSWORD_INVALID = "tacacs.errorcode.change.pwd.invalid.0301021";

    /**
     * 强制PKI认证
     */
    String TACACS_AUTHEN_ERRCODE_FORCE_PKI_AUTH = "tacacs.errorcode.change.pwd.invalid.0301022";

    /**
     * TACACS 认证成功。
     */
    String TACACS_AUTHEN_SUCCESS = "success";

    /**
     * TACACS 认证不支持远程随机密钥账号，请使用其他账号登录。
     */
    String TACACS_AUTHEN_NOT_SUPPORT_RSK = "tacacs.errorcode.not.support.rsk.0301023";

    /**
     * 用户不存在
     */
    String TACACS_AUTHEN_USER_NOT_EXIST = "tacacs.errorcode.user.not.exist.0301024";

    /**
     * 仅支持本地用户
     */
    String TACACS_AUTHEN_ONLY_SUPPORT_LOCAL_USER = "tacacs.errorcode.only.support.local.user.0301025";

}

/*
 * Holds string constants for the LDAP sync-range service. They cover message keys for busy or
 * inner-error validation results, and result keys for range, mode and other sync errors. They also
 * cover the module and name used for distribution registration, plus the default CRL name and its
 * DN. The rest are LDAP attribute names, such as distinguishedName, objectClass, objectGUID and
 * memberOf. The class is final and cannot be instantiated, so the values are only reached
 * statically.
 */
package com.huawei.campus.ldap.service.constants;

/**
 * Third-party account sync range
 */
public final class SyncRangeServiceConstants {
    /**
     * 同步服务器繁忙
     */
    public static final String SYSTEM_BUSY = "validator.accountservice.thirdauth.ldap.system.busy.0303000113";

    /**
     * 数据库查询出错
     */
    public static final String ERROR_MESSAGE_SYNCRANGE_VALIDATOR_INNER_ERROR =
            "validator.accountservice.thirdauth.ldap.inner.error.0303000000";

    /**
     * 同步范围错误
     */
    public static final String SYNC_RANGE_ERROR = "com.huawei.campus.ldap.syn.result.sync.range.error";

    /**
     * 同步模式配置错误
     */
    public static final String SYNC_MODE_ERROR = "com.huawei.campus.ldap.syn.result.sync.mode.error";

    /**
     * 处理用户数据异常问题
     */
    public static final String OTHER_ERROR = "com.huawei.campus.ldap.syn.result.sync.other.error";

    /**
     * LDAP的模块名
     */
    public static final String SYNCRANGE_DISTRIBUTION_MODULE = "thirdauthldap";

    /**
     * LDAP同步范围的名称
     */
    public static final String SYNCRANGE_DISTRIBUTION_NAME = "syncrange";

    /**
     * CRL默认证书名称
     */
    public static final String CRL_DISTRIBUTION_DEFAULT_NAME = "Configuration";

    /**
     * CRL默认证书DN
     */
    public static final String CRL_DISTRIBUTION_DEFAULT_DN = "CN=Configuration";

    /**
     * LDAP DistinguishedName
     */
    public static final String DISTRIBUTIONNAME = "distinguishedName";

    /**
     * LDAP objectClass
     */
    public static final String OBJECTCLASS = "objectClass";

    /**
     * 微软AD域的objectGUID
     */
    public static final String OBJECTGUID = "objectGUID";

    /**
     * OpenLDAP域的objectGUID
     */
    public static final String GUID = "guid";

    /**
     * OU表示组织单元名称
     */
    public static final String OU = "ou";

    /**
     * CN表示用户名称
     */
    public static final String CN = "cn";

    /**
     * 表示区分符
     */
    public static final String DN = "dn";

    /**
     * 表示用户组
     */
    public static final String MEMBEROF = "memberOf";

    /**
     * ldap查询条件中对于不存在的属性的默认值
     */
    public static final String DEFAULT_FALUE = "";

    /**
     * 冒号
     */
    public static final String PUNCTUATION_COLON = "com.huawei.campus.account.ldap.punctuation.colon";

    /**
     * Private and empty so the class acts only as a namespace for its static fields.
     */
    private SyncRangeServiceConstants() {

    }
}

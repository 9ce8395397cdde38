/*
 * Constants for the account data sources (local, AD, LDAP and others) and the different integer
 * codes each source has in different places.
 */
package com.huawei.secospace.radius.constant;

import com.google.common.collect.ImmutableSet;

/**
 * The same directory kind has separate codes per context. AD is 4 as an identity store type, 10 in
 * the account platform (the same number as AuthType.AD) and 1 as a server type. LDAP is 1, 13 and
 * 0 respectively. Pick the constant for the table or field being compared, not just the directory
 * kind.
 */
public final class DataSourceConstant {
    /**
     * Private so the class only serves as a holder of static constants.
     */
    private DataSourceConstant() {
    }

    /**
     * 本地账号库ID.
     */
    public static final String LOCAL_IDENTITY_STORE_ID = "00000000-0000-0000-0000-000000000000";

    /**
     *数据源名称——本地.
     */

    public static final String LOCAL = "Local";
    /**
     *数据源名称——AD.
     */
    public static final String ACTIVE_DIRECTORY = "Active Directory";
    /**
     *数据源名称——LDAP.
     */
    public static final String LIGHTWEIGHT_DIRECTORY_ACCESS_PROTOCOL = "Lightweight Directory Access Protocol";

    /**
     *本地账号类型.
     */
    public static final int LOCAL_IDENTITY_STORE_TYPE = 0;

    /**
     * AD账号类型.
     */
    public static final int AD_IDENTITY_STORE_TYPE = 4;

    /**
     * LDAP账号类型.
     */
    public static final int LDAP_IDENTITY_STORE_TYPE = 1;

    /**
     * AD账号类型在账号平台中数据源为10.
     */
    public static final int ACCOUNT_AD_TYPE = 10;

    /**
     * LDAP账号类型在账号平台中数据源为13.
     */
    public static final int ACCOUNT_LDAP_TYPE = 13;
    /**
     * BAM账号类型在账号平台中数据源为36.
     */
    public static final int ACCOUNT_BAM_TYPE = 36;

    /**
     * 不取ComputerType字段的账号数据源类型.
     */
    public static final ImmutableSet<String> ACCOUNT_TYPE = ImmutableSet.of(
        String.valueOf(ACCOUNT_BAM_TYPE), "testUser");

    /**
     * RadiusToken账号类型(内部账号库).
     */
    public static final int IDENTITYSTORE_RADIUSTOKEN = 3;

    /**
     * 对应AD服务器类型,数据库为1.
     */
    public static final int AD_SERVICE_TYPE = 1;
    /**
     * 对应LDAP服务器类型,数据库为0.
     */
    public static final int LDAP_SERVICE_TYPE = 0;

    /**
     *http账号类型，如同步或外部账号调用接口时，数据源为http.
     */
    public static final int HTTP_IDENTITY_STORE_TYPE = 7;


}

/*
 * Holds the two int filter-type codes, 0 for exclude and 1 for include, along with string keys for
 * the filter-type field, its include and exclude labels, and the source DN field.
 */
package com.huawei.campus.ldap.model.constants;

/**
 * LdapFilterDNConstants
 *
 */
public final class LdapFilterDNConstants {
    /**
     * FILTER_TYPE_EXCLUDE
     */
    public static final int FILTER_TYPE_EXCLUDE = 0;
    /**
     * FILTER_TYPE_INCLUDE
     */
    public static final int FILTER_TYPE_INCLUDE = 1;
    /**
     * FILTER_TYPE
     */
    public static final String FILTER_TYPE = "validator.accountservice.thirdauth.ldap.filter.type";
    /**
     * FILTER_TYPE_I18N_EXCLUDE
     */
    public static final String FILTER_TYPE_I18N_EXCLUDE = "com.huawei.campus.ldap.filter.type.exclude";

    /**
     * FILTER_TYPE_I18N_INCLUDE
     */
    public static final String FILTER_TYPE_I18N_INCLUDE = "com.huawei.campus.ldap.filter.type.include";

    /**
     * SOURCE_DN
     */
    public static final String SOURCE_DN = "validator.accountservice.thirdauth.ldap.source.dn";

    /**
     * The private constructor and the final modifier mean the class can't be instantiated or
     * subclassed, so its members are used only statically.
     */
    private LdapFilterDNConstants() {
    }
}

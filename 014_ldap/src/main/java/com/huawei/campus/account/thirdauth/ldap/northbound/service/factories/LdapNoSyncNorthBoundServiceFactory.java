/*
 * Keeps one LdapNoSyncNorthBoundService in a static field. setLdapNoSyncNorthBound stores it and
 * replaces any earlier one, and getLdapNoSyncNorthBound returns it, or null before the first set.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.service.factories;

import com.huawei.campus.account.thirdauth.ldap.northbound.api.LdapNoSyncNorthBoundService;

/**
 * Holds the bean that serves LdapNoSyncNorthBoundService
 */
public final class LdapNoSyncNorthBoundServiceFactory {
    private static LdapNoSyncNorthBoundService service;

    private LdapNoSyncNorthBoundServiceFactory() {
    }

    public static LdapNoSyncNorthBoundService getLdapNoSyncNorthBound() {
        return service;
    }

    public static void setLdapNoSyncNorthBound(LdapNoSyncNorthBoundService impl) {
        service = impl;
    }
}

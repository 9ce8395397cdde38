/*
 * Keeps one LdapAuthNorthBoundService in a static field. setLdapAuthNorthBound stores it and
 * replaces any earlier one, and getLdapAuthNorthBound returns it, or null before the first set.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.service.factories;

import com.huawei.campus.account.thirdauth.ldap.northbound.api.LdapAuthNorthBoundService;

/**
 * Holds the bean that serves LdapAuthNorthBoundService
 */
public final class LdapAuthNorthBoundServiceFactory {
    private static LdapAuthNorthBoundService service;

    private LdapAuthNorthBoundServiceFactory() {
    }

    public static LdapAuthNorthBoundService getLdapAuthNorthBound() {
        return service;
    }

    public static void setLdapAuthNorthBound(LdapAuthNorthBoundService impl) {
        service = impl;
    }
}

/*
 * Keeps one AdOrLdapThirdAuthService in a static field. setAdOrLdapThirdAuth stores it and
 * replaces any earlier one, and getAdOrLdapThirdAuth returns it, or null before the first set.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.service.factories;

import com.huawei.campus.account.thirdauth.ldap.northbound.api.AdOrLdapThirdAuthService;

/**
 * Holds the bean that serves AdOrLdapThirdAuthService
 */
public final class AdOrLdapThirdAuthServiceFactory {
    private static AdOrLdapThirdAuthService service;

    private AdOrLdapThirdAuthServiceFactory() {
    }

    public static AdOrLdapThirdAuthService getAdOrLdapThirdAuth() {
        return service;
    }

    public static void setAdOrLdapThirdAuth(AdOrLdapThirdAuthService impl) {
        service = impl;
    }
}

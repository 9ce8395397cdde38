/*
 * Keeps one LdapSynResultNorthBoundService in a static field. The getter returns null until the
 * setter has run, and each set replaces the instance held before.
 */
package com.huawei.campus.account.thirdauth.ldap.stream.northbound.service.factories;

import com.huawei.campus.account.thirdauth.ldap.stream.northbound.api.LdapSynResultNorthBoundService;

/**
 * Holds the bean that serves LdapSynResultNorthBoundService
 */
public final class LdapSynResultNorthBoundServiceFactory {
    private static LdapSynResultNorthBoundService service;

    private LdapSynResultNorthBoundServiceFactory() {
    }

    public static LdapSynResultNorthBoundService getLdapSynResultNorthBound() {
        return service;
    }

    public static void setLdapSynResultNorthBound(LdapSynResultNorthBoundService impl) {
        service = impl;
    }
}

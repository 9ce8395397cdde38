/*
 * Keeps one LdapFilterDNNorthBoundService in a static field. setLdapFilterDNNorthBound stores it
 * and replaces any earlier one, and getLdapFilterDNNorthBound returns it, or null before the first
 * set.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.service.factories;

import com.huawei.campus.account.thirdauth.ldap.northbound.api.LdapFilterDNNorthBoundService;

/**
 * Holds the bean that serves LdapFilterDNNorthBoundService
 */
public final class LdapFilterDNNorthBoundServiceFactory {
    private static LdapFilterDNNorthBoundService service;

    private LdapFilterDNNorthBoundServiceFactory() {
    }

    public static LdapFilterDNNorthBoundService getLdapFilterDNNorthBound() {
        return service;
    }

    public static void setLdapFilterDNNorthBound(LdapFilterDNNorthBoundService impl) {
        service = impl;
    }
}

/*
 * Keeps one SyncDataNorthBoundService in a static field. setSyncDataNorthBound stores it and
 * replaces any earlier one, and getSyncDataNorthBound returns it, or null before the first set.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.service.factories;

import com.huawei.campus.account.thirdauth.ldap.northbound.api.SyncDataNorthBoundService;

/**
 * Holds the bean that serves SyncDataNorthBoundService
 */
public final class SyncDataNorthBoundServiceFactory {
    private static SyncDataNorthBoundService service;

    private SyncDataNorthBoundServiceFactory() {
    }

    public static SyncDataNorthBoundService getSyncDataNorthBound() {
        return service;
    }

    public static void setSyncDataNorthBound(SyncDataNorthBoundService impl) {
        service = impl;
    }
}

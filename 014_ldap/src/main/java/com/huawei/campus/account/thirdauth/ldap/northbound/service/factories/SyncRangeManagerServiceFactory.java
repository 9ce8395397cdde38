/*
 * Keeps one SyncRangeManagerService in a static field. setSyncRangeManager stores it and replaces
 * any earlier one, and getSyncRangeManager returns it, or null before the first set.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.service.factories;

import com.huawei.campus.account.thirdauth.ldap.northbound.api.SyncRangeManagerService;

/**
 * Holds the bean that serves SyncRangeManagerService
 */
public final class SyncRangeManagerServiceFactory {
    private static SyncRangeManagerService service;

    private SyncRangeManagerServiceFactory() {
    }

    public static SyncRangeManagerService getSyncRangeManager() {
        return service;
    }

    public static void setSyncRangeManager(SyncRangeManagerService impl) {
        service = impl;
    }
}

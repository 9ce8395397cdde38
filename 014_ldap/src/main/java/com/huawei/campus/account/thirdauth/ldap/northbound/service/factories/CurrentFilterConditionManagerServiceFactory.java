/*
 * Keeps one CurrentFilterConditionManagerService in a static field.
 * setCurrentFilterConditionManager stores it and replaces any earlier one, and
 * getCurrentFilterConditionManager returns it, or null before the first set.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.service.factories;

import com.huawei.campus.account.thirdauth.ldap.northbound.api.CurrentFilterConditionManagerService;

/**
 * Holds the bean that serves CurrentFilterConditionManagerService
 */
public final class CurrentFilterConditionManagerServiceFactory {
    private static CurrentFilterConditionManagerService service;

    private CurrentFilterConditionManagerServiceFactory() {
    }

    public static CurrentFilterConditionManagerService getCurrentFilterConditionManager() {
        return service;
    }

    public static void setCurrentFilterConditionManager(CurrentFilterConditionManagerService impl) {
        service = impl;
    }
}

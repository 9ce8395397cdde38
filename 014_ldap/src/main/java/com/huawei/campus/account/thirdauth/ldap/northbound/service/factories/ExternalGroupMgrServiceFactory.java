/*
 * Keeps one ExternalGroupMgrService in a static field. setExternalGroupMgr stores it and replaces
 * any earlier one, and getExternalGroupMgr returns it, or null before the first set.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.service.factories;

import com.huawei.campus.account.thirdauth.ldap.northbound.api.ExternalGroupMgrService;

/**
 * Holds the bean that serves ExternalGroupMgrService
 */
public final class ExternalGroupMgrServiceFactory {
    private static ExternalGroupMgrService service;

    private ExternalGroupMgrServiceFactory() {
    }

    public static ExternalGroupMgrService getExternalGroupMgr() {
        return service;
    }

    public static void setExternalGroupMgr(ExternalGroupMgrService impl) {
        service = impl;
    }
}

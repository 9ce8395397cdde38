/*
 * Keeps one RoleMappingManagerService in a static field. setRoleMappingManager stores it and
 * replaces any earlier one, and getRoleMappingManager returns it, or null before the first set.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.service.factories;

import com.huawei.campus.account.thirdauth.ldap.northbound.api.RoleMappingManagerService;

/**
 * Holds the bean that serves RoleMappingManagerService
 */
public final class RoleMappingManagerServiceFactory {
    private static RoleMappingManagerService service;

    private RoleMappingManagerServiceFactory() {
    }

    public static RoleMappingManagerService getRoleMappingManager() {
        return service;
    }

    public static void setRoleMappingManager(RoleMappingManagerService impl) {
        service = impl;
    }
}

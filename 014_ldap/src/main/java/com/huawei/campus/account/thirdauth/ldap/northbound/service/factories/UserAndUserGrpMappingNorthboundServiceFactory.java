/*
 * Keeps one UserAndUserGrpMappingNorthboundService in a static field.
 * setUserAndUserGrpMappingNorthbound stores it and replaces any earlier one, and
 * getUserAndUserGrpMappingNorthbound returns it, or null before the first set.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.service.factories;

import com.huawei.campus.account.thirdauth.ldap.northbound.api.UserAndUserGrpMappingNorthboundService;

/**
 * Holds the bean that serves UserAndUserGrpMappingNorthboundService
 */
public final class UserAndUserGrpMappingNorthboundServiceFactory {
    private static UserAndUserGrpMappingNorthboundService service;

    private UserAndUserGrpMappingNorthboundServiceFactory() {
    }

    public static UserAndUserGrpMappingNorthboundService getUserAndUserGrpMappingNorthbound() {
        return service;
    }

    public static void setUserAndUserGrpMappingNorthbound(UserAndUserGrpMappingNorthboundService impl) {
        service = impl;
    }
}

package com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.UserAccessNorthboundService;

/**
 * Holds the controller bean that serves UserAccessNorthboundService, handed over when the northbound part starts.
 */
public final class UserAccessNorthboundServiceFactory {
    private static volatile UserAccessNorthboundService service;

    private UserAccessNorthboundServiceFactory() {
    }

    public static UserAccessNorthboundService getUserAccessNorthbound() {
        return service;
    }

    public static void setUserAccessNorthbound(UserAccessNorthboundService impl) {
        service = impl;
    }
}

package com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.SubnetNorthboundService;

/**
 * Holds the controller bean that serves SubnetNorthboundService, handed over when the northbound part starts.
 */
public final class SubnetNorthboundServiceFactory {
    private static volatile SubnetNorthboundService service;

    private SubnetNorthboundServiceFactory() {
    }

    public static SubnetNorthboundService getSubnetNorthbound() {
        return service;
    }

    public static void setSubnetNorthbound(SubnetNorthboundService impl) {
        service = impl;
    }
}

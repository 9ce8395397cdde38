package com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.VlanPoolNorthboundService;

/**
 * Holds the controller bean that serves VlanPoolNorthboundService, handed over when the northbound part starts.
 */
public final class VlanPoolNorthboundServiceFactory {
    private static volatile VlanPoolNorthboundService service;

    private VlanPoolNorthboundServiceFactory() {
    }

    public static VlanPoolNorthboundService getVlanPoolNorthbound() {
        return service;
    }

    public static void setVlanPoolNorthbound(VlanPoolNorthboundService impl) {
        service = impl;
    }
}

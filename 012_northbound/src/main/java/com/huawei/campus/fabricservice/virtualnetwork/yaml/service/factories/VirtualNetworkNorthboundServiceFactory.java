package com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.VirtualNetworkNorthboundService;

/**
 * Holds the controller bean that serves VirtualNetworkNorthboundService, handed over when the northbound part starts.
 */
public final class VirtualNetworkNorthboundServiceFactory {
    private static volatile VirtualNetworkNorthboundService service;

    private VirtualNetworkNorthboundServiceFactory() {
    }

    public static VirtualNetworkNorthboundService getVirtualNetworkNorthbound() {
        return service;
    }

    public static void setVirtualNetworkNorthbound(VirtualNetworkNorthboundService impl) {
        service = impl;
    }
}

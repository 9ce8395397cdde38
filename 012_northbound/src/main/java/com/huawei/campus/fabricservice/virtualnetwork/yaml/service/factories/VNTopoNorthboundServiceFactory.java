package com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.VNTopoNorthboundService;

/**
 * Holds the controller bean that serves VNTopoNorthboundService, handed over when the northbound part starts.
 */
public final class VNTopoNorthboundServiceFactory {
    private static volatile VNTopoNorthboundService service;

    private VNTopoNorthboundServiceFactory() {
    }

    public static VNTopoNorthboundService getVNTopoNorthbound() {
        return service;
    }

    public static void setVNTopoNorthbound(VNTopoNorthboundService impl) {
        service = impl;
    }
}

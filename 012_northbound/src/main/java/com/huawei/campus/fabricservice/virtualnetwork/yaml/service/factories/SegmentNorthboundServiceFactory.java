package com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.SegmentNorthboundService;

/**
 * Holds the controller bean that serves SegmentNorthboundService, handed over when the northbound part starts.
 */
public final class SegmentNorthboundServiceFactory {
    private static volatile SegmentNorthboundService service;

    private SegmentNorthboundServiceFactory() {
    }

    public static SegmentNorthboundService getSegmentNorthbound() {
        return service;
    }

    public static void setSegmentNorthbound(SegmentNorthboundService impl) {
        service = impl;
    }
}

package com.huawei.campus.fabric.device.vn.info.northbound.service.factories;

import com.huawei.campus.fabric.device.vn.info.northbound.api.DevVNInfoNorthboundService;

/**
 * Holds the controller bean that serves DevVNInfoNorthboundService, handed over when the northbound part starts.
 */
public final class DevVNInfoNorthboundServiceFactory {
    private static volatile DevVNInfoNorthboundService service;

    private DevVNInfoNorthboundServiceFactory() {
    }

    public static DevVNInfoNorthboundService getDevVNInfoNorthbound() {
        return service;
    }

    public static void setDevVNInfoNorthbound(DevVNInfoNorthboundService impl) {
        service = impl;
    }
}

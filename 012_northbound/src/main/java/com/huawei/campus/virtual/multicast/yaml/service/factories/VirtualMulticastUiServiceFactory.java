package com.huawei.campus.virtual.multicast.yaml.service.factories;

import com.huawei.campus.virtual.multicast.yaml.api.VirtualMulticastUiService;

/**
 * Holds the controller bean that serves VirtualMulticastUiService, handed over when the northbound part starts.
 */
public final class VirtualMulticastUiServiceFactory {
    private static volatile VirtualMulticastUiService service;

    private VirtualMulticastUiServiceFactory() {
    }

    public static VirtualMulticastUiService getVirtualMulticastUi() {
        return service;
    }

    public static void setVirtualMulticastUi(VirtualMulticastUiService impl) {
        service = impl;
    }
}

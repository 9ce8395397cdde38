// Stand-in for the fabric service's check that the config framework injects: is the device part of a fabric.
package com.huawei.campus.acm.api.service.configframework.manager.api;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class FabricValidateServiceStandIn implements IFabricValidateServiceInjector {
    private final Set<Object> fabricDevices = ConcurrentHashMap.newKeySet();

    /** Puts the device into a fabric, as the fabric service would report it. */
    public void addFabricDevice(String deviceId) {
        fabricDevices.add(deviceId);
    }

    /** True when the device is in a fabric, so the business (e.g. "loopback") can't also be set on it. */
    @SuppressWarnings("unchecked")
    @Override
    public <R> R validateDeviceInFabric(Object tenantId, Object deviceId, String siteId, String business,
        String neType) {
        return (R) Boolean.valueOf(fabricDevices.contains(deviceId));
    }
}

// Stand-in for the device service's local cache: devices by MAC as put into ServiceData ("device#<mac>").
package com.huawei.campus.baseservice.radiusserver.spi.util;

import com.huawei.campus.core.device.cache.entity.DeviceCacheInfo;

import net.campusctl.stubs.ServiceData;

public final class DeviceCacheMgrUtil {
    private DeviceCacheMgrUtil() {
    }

    public static DeviceCacheInfo getDeviceCacheByMac(String deviceMac) {
        return ServiceData.answer(ServiceData.key("device", deviceMac));
    }
}

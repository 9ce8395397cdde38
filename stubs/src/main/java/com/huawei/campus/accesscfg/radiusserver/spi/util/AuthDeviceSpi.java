// Stand-in for the access-config service's authentication devices: the devices put into ServiceData ("authdevice#<ip>", "authdevice.id#<id>").
package com.huawei.campus.accesscfg.radiusserver.spi.util;

import com.huawei.campus.acm.serviceCommonAPI.authdevice.client.model.DeviceDto;

import net.campusctl.stubs.ServiceData;

public final class AuthDeviceSpi {
    private AuthDeviceSpi() {
    }

    public static DeviceDto getDevice(String deviceIp, String tenantId) {
        return ServiceData.answer(ServiceData.key("authdevice", deviceIp));
    }

    public static DeviceDto getDeviceById(String deviceId) {
        return ServiceData.answer(ServiceData.key("authdevice.id", deviceId));
    }
}

// Stand-in for the access-config service's authentication devices: the devices put into ServiceData ("authdevice#<ip>", "authdevice.id#<id>"), else the NAS in configuration/radius-devices.properties.
package com.huawei.campus.accesscfg.radiusserver.spi.util;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.acm.serviceCommonAPI.authdevice.client.model.DeviceDto;
import com.huawei.campus.acm.serviceCommonAPI.authdevice.client.model.DeviceRadiusParam;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import net.campusctl.stubs.ServiceData;

public final class AuthDeviceSpi {
    private AuthDeviceSpi() {
    }

    public static DeviceDto getDevice(String deviceIp, String tenantId) {
        DeviceDto device = ServiceData.answer(ServiceData.key("authdevice", deviceIp));
        return device != null ? device : fromFile(deviceIp);
    }

    /** A line "NAS IP=device id,tenant id,shared secret"; the service hands out the secret encrypted. */
    private static DeviceDto fromFile(String deviceIp) {
        Properties devices = new Properties();
        try (InputStream in = Files.newInputStream(Paths.get("configuration", "radius-devices.properties"))) {
            devices.load(in);
            String[] fields = devices.getProperty(String.valueOf(deviceIp), "").split(",", 3);
            if (fields.length < 3) {
                return null;
            }
            String key = String.valueOf(CipherManager.getInstance().encrypt(fields[2].trim().toCharArray(),
                KeyType.SHARE, "common_shared"));
            DeviceRadiusParam radius = new DeviceRadiusParam();
            radius.setAuthenKey(key);
            radius.setAccountingKey(key);
            DeviceDto device = new DeviceDto();
            device.setId(fields[0].trim());
            device.setTenantId(fields[1].trim());
            device.setEnableRadius(true);
            device.setRadiusParam(radius);
            return device;
        } catch (IOException | CipherException e) {
            return null;
        }
    }

    public static DeviceDto getDeviceById(String deviceId) {
        return ServiceData.answer(ServiceData.key("authdevice.id", deviceId));
    }
}

// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.handler;

import java.util.Map;

import java.util.List;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

public class DistriCenterApUtil {

    public static boolean isDistriAp(DeviceEntity arg0) {
        return false;
    }

    public static Map<DeviceEntity, DeviceEntity> getDistriToCenterByCenterEsnsFromYaml(List<String> arg0) {
        return new java.util.HashMap<>();
    }
}

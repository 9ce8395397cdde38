// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.cfgframework.devicetemplate;

import com.huawei.campus.devicetemplate.client.model.ErrorMsg;
import com.huawei.campus.devicetemplate.client.model.StatusType;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceTemplateRelSpi {
    /** device id to its last template-binding status. */
    private static final Map<String, StatusType> STATUS = new ConcurrentHashMap<>();

    public static void updateDeviceStatus(String deviceId, StatusType status, ErrorMsg errorMsg) {
        STATUS.put(deviceId, status);
    }

    public static StatusType getDeviceStatus(String deviceId) {
        return STATUS.get(deviceId);
    }

    /** Whether the device is bound to a device template of the tenant. */
    public static boolean isDeviceBindingTemplate(String tenantId, String deviceId) {
        return DeviceTemplateSpi.getDeviceTempByDeviceId(deviceId, tenantId, null) != null;
    }
}

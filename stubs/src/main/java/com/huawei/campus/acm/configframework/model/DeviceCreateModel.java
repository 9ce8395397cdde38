// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

public class DeviceCreateModel {
    private Object deviceId;


    @SuppressWarnings("unchecked")
    public String getDeviceId() {
        return (String) deviceId;
    }
}

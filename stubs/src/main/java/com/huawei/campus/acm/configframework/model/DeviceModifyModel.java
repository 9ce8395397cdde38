// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

public class DeviceModifyModel {
    private Object deviceId;


    @SuppressWarnings("unchecked")
    public String getDeviceId() {
        return (String) deviceId;
    }
}

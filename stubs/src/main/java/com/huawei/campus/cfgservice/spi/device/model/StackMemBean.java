// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.device.model;

public class StackMemBean {
    private Object deviceId;
    private Object stackId;


    @SuppressWarnings("unchecked")
    public String getDeviceId() {
        return (String) deviceId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getStackId() {
        return (R) stackId;
    }
}

// Stand-in for the config framework host: a request to send a device its whole config again.
package com.huawei.campus.acm.cfgframework.configtask.service.api;

public class AddWholeConfigTaskInput {
    private final String deviceId;
    private final String neType;
    private final String reason;

    public AddWholeConfigTaskInput(String deviceId, String neType, String reason) {
        this.deviceId = deviceId;
        this.neType = neType;
        this.reason = reason;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getNeType() {
        return neType;
    }

    public String getReason() {
        return reason;
    }
}

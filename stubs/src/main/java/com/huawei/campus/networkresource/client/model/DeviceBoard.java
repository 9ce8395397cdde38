// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

public class DeviceBoard {
    private Object boards;
    private Object deviceId;


    @SuppressWarnings("unchecked")
    public String getDeviceId() {
        return (String) deviceId;
    }

    public <R> java.util.List<R> getBoards() {
        return (java.util.List) boards;
    }
}

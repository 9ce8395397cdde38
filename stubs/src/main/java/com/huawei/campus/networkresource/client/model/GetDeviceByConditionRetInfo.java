// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

@lombok.Setter
public class GetDeviceByConditionRetInfo {
    private Object devices;
    private Object totalNum;


    @SuppressWarnings("unchecked")
    public <R> R getDevices() {
        return (R) devices;
    }

    @SuppressWarnings("unchecked")
    public <R> R getTotalNum() {
        return (R) totalNum;
    }
}

// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

public class DeviceGroupResponse {
    private Object deviceGroupEntity;


    @SuppressWarnings("unchecked")
    public <R> R getDeviceGroupEntity() {
        return (R) deviceGroupEntity;
    }
}

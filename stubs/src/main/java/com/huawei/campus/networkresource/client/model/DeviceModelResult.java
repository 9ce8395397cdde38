// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

public class DeviceModelResult {
    private Object data;


    @SuppressWarnings("unchecked")
    public java.util.List<DeviceModel> getData() {
        return (java.util.List<DeviceModel>) data;
    }

    public void setData(java.util.List<DeviceModel> data) {
        this.data = data;
    }
}

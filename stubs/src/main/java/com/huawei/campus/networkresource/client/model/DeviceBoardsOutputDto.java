// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

public class DeviceBoardsOutputDto {
    private Object deviceBoardList;


    @SuppressWarnings("unchecked")
    public java.util.List<DeviceBoard> getDeviceBoardList() {
        return (java.util.List<DeviceBoard>) deviceBoardList;
    }

    public void setDeviceBoardList(java.util.List<DeviceBoard> deviceBoardList) {
        this.deviceBoardList = deviceBoardList;
    }
}

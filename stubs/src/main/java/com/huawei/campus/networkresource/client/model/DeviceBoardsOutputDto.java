// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

public class DeviceBoardsOutputDto {
    private Object deviceBoardList;


    @SuppressWarnings("unchecked")
    public <R> R getDeviceBoardList() {
        return (R) deviceBoardList;
    }
}

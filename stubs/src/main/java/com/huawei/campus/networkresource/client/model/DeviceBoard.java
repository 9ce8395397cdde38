// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

public class DeviceBoard {
    private Object boards;
    private Object deviceId;


    @SuppressWarnings("unchecked")
    public String getDeviceId() {
        return (String) deviceId;
    }

    @SuppressWarnings("unchecked")
    public java.util.List<Board> getBoards() {
        return (java.util.List<Board>) boards;
    }

    public void setBoards(java.util.List<Board> boards) {
        this.boards = boards;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}

/*
 * Plain data holder for one device in a network topology device list. Its four string fields are
 * set and read through paired accessors with no validation or defaults, so any of them may be
 * null.
 */
package com.huawei.common.mgrvlan.model;

/**
 * 网络拓扑 设备列表
 *
 */
public class MgrvlanDeviceInfo {

    private String deviceId;
    private String deviceName;
    private String deviceEsn;
    private String deviceType;

    @Override
    public String toString() {
        // Concatenation prints unset fields as the text null, and the label reads deviceInfo
        // rather than the class name.
        return "deviceInfo [deviceId=" + deviceId + ", deviceName=" + deviceName + ", deviceEsn=" + deviceEsn
                + ", deviceType=" + deviceType + "]";
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}

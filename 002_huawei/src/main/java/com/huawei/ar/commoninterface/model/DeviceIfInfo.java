/*
 * Pairs one device's id, ESN and name with the ArInterfaceBox holding its interface settings, as a
 * plain holder filled and read through accessors.
 */
package com.huawei.ar.commoninterface.model;

/**
 * 接口返回包
 *
 */
public class DeviceIfInfo{
   
    private String deviceId;
    private String deviceEsn;
    private String deviceName;
    /**
     * Held by reference; setIfbox and getIfbox pass the same box object in and out.
     */
    private ArInterfaceBox ifbox;


    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public ArInterfaceBox getIfbox() {
        return ifbox;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIfbox(ArInterfaceBox ifbox) {
        this.ifbox = ifbox;
    }
}

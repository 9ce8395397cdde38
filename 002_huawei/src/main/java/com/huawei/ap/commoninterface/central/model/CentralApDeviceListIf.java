/*
 * Carries one AP device's id, ESN and name together with its interface data in a
 * CentralInterfaceViewBox, exposed through plain getters and setters with no validation or
 * defaults.
 */
package com.huawei.ap.commoninterface.central.model;

/**
 * AP设备及其接口信息.
 *
 **/
public class CentralApDeviceListIf {
    /**
     * 设备id
     */
    private String deviceId;

    /**
     * ESN
     */
    private String deviceEsn;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 接口box
     */
    private CentralInterfaceViewBox ifbox;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Returns the stored box itself, so changes made through it are seen by this object.
     */
    public CentralInterfaceViewBox getIfbox() {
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

    public void setIfbox(CentralInterfaceViewBox ifbox) {
        this.ifbox = ifbox;
    }
}

/*
 * Pairs one device's identity (id, ESN and name) with the view box holding its interface
 * configurations, as one entry in a paged result.
 */
package com.huawei.ap.commoninterface.distri.model;

import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates no accessor that is already written by hand, so the explicit getters and
 * setters below are the ones in use.
 */
@Getter
@Setter
/**
 * 
 * 设备接口配置
 * 
 */
public class DistriDeviceIfCfg {
    
    private String deviceId;

    private String deviceEsn;

    private String deviceName;
    
    /**
     * Holds the device's interface configuration view; set separately from the identity fields.
     */
    private DistriApIfsViewBox ifConfigViewBox;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DistriApIfsViewBox getIfConfigViewBox() {
        return ifConfigViewBox;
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

    public void setIfConfigViewBox(DistriApIfsViewBox ifConfigViewBox) {
        this.ifConfigViewBox = ifConfigViewBox;
    }
}

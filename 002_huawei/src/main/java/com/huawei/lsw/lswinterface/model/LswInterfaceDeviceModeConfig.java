/*
 * Holds a device mode string and a stack member id as a mutable pair with plain getters and
 * setters. No validation is done, and either value may be null.
 */
package com.huawei.lsw.lswinterface.model;

/**
 * Device Mode Config
 * LswInterfaceDeviceModeConfig
 * 
 */
public class LswInterfaceDeviceModeConfig {
    private String deviceMode;
    private Integer stackMemId;

    public String getDeviceMode() {
        return deviceMode;
    }

    public Integer getStackMemId() {
        return stackMemId;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public void setStackMemId(Integer stackMemId) {
        this.stackMemId = stackMemId;
    }

}

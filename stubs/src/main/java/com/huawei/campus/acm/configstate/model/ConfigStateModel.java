// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configstate.model;

import java.util.UUID;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ConfigStateModel {
    private UUID deviceGroupId;
    private String deviceName;
    private String deviceType;
    private String esn;
    private String tenantId;

    private Map<String,Set<ConfigFeatureItemStateModel>> configState;
    private UUID deviceId;
    private int status;


    public void setConfigState(Map<String,Set<ConfigFeatureItemStateModel>> configState) {
        this.configState = configState;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public <R> R setMessageId(String messageId) {
        return null;
    }

    public void setConfigState(HashMap<String,Set<ConfigFeatureItemStateModel>> configState) {
        this.configState = configState;
    }

    public void setDeviceId(UUID deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceGroupId(UUID deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}

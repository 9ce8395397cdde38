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


    public void setConfigState(Map<String,Set<ConfigFeatureItemStateModel>> arg0) {
        this.configState = arg0;
    }

    public void setStatus(int arg0) {
        this.status = arg0;
    }

    public <R> R setMessageId(String arg0) {
        return null;
    }

    public void setConfigState(HashMap<String,Set<ConfigFeatureItemStateModel>> arg0) {
        this.configState = arg0;
    }

    public void setDeviceId(UUID arg0) {
        this.deviceId = arg0;
    }

    public void setDeviceGroupId(UUID arg0) {
        this.deviceGroupId = arg0;
    }

    public void setDeviceName(String arg0) {
        this.deviceName = arg0;
    }

    public void setDeviceType(String arg0) {
        this.deviceType = arg0;
    }

    public void setEsn(String arg0) {
        this.esn = arg0;
    }

    public void setTenantId(String arg0) {
        this.tenantId = arg0;
    }
}

// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

public class DeviceDeleteModel {
    private Object deviceId;
    private String deviceModel;

    public String getDeviceModel() {
        return deviceModel;
    }
    private Object name;
    private Object siteId;
    private Object tenantId;
    private Object type;


    @SuppressWarnings("unchecked")
    public String getDeviceId() {
        return (String) deviceId;
    }

    @SuppressWarnings("unchecked")
    public String getTenantId() {
        return (String) tenantId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getSiteId() {
        return (R) siteId;
    }

    @SuppressWarnings("unchecked")
    public String getName() {
        return (String) name;
    }

    @SuppressWarnings("unchecked")
    public <R> R getType() {
        return (R) type;
    }
}

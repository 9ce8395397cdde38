// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

public class DeviceAddToSiteConfigModel {
    private String apType;
    private Object deviceId;
    private Object deviceName;
    private Object deviceType;
    private Object newSiteId;
    private String oldSiteId;
    private Object tenantId;


    public String getNewSiteId() {
        return (String) newSiteId;
    }

    private String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @SuppressWarnings("unchecked")
    public String getTenantId() {
        return (String) tenantId;
    }

    @SuppressWarnings("unchecked")
    public String getDeviceId() {
        return (String) deviceId;
    }

    @SuppressWarnings("unchecked")
    public String getDeviceName() {
        return (String) deviceName;
    }

    private boolean clearConfig;

    public boolean isClearConfig() {
        return clearConfig;
    }

    public void setClearConfig(boolean clearConfig) {
        this.clearConfig = clearConfig;
    }

    public String getApType() {
        return apType;
    }

    @SuppressWarnings("unchecked")
    public String getOldSiteId() {
        return oldSiteId;
    }

    @SuppressWarnings("unchecked")
    public String getDeviceType() {
        return (String) deviceType;
    }

    /** The device added to the site, as the framework fills it in for the handlers. */
    public void setDevice(String deviceId, String deviceType, String newSiteId, String tenantId) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.newSiteId = newSiteId;
        this.tenantId = tenantId;
    }

    /** The device's name, its AP kind and the site it left, as the framework fills them in. */
    public void setOrigin(String deviceName, String apType, String oldSiteId) {
        this.deviceName = deviceName;
        this.apType = apType;
        this.oldSiteId = oldSiteId;
    }
}

// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.fix.ip.service.model;

public class FixedDeviceInfo {
    private String deviceEsn;
    private String deviceName;
    private String tenantId;

    private Object deviceId;
    private Object ip;
    private String siteId;


    public void setDeviceId(String arg0) {
        this.deviceId = arg0;
    }

    public void setIp(String arg0) {
        this.ip = arg0;
    }

    public void setSiteId(String arg0) {
        this.siteId = arg0;
    }

    public String getSiteId() {
        return siteId;
    }

    @SuppressWarnings("unchecked")
    public String getDeviceId() {
        return (String) deviceId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIp() {
        return (R) ip;
    }

    public void setDeviceName(String arg0) {
        this.deviceName = arg0;
    }

    public void setDeviceEsn(String arg0) {
        this.deviceEsn = arg0;
    }

    public void setTenantId(String arg0) {
        this.tenantId = arg0;
    }
}

// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.fix.ip.service.model;

public class FixIpGwDto {
    private String gwDeviceId;
    private String ip;
    private Object tenantId;
    private Object vlan;


    public void setIp(String arg0) {
        this.ip = arg0;
    }

    public String getGwDeviceId() {
        return gwDeviceId;
    }

    @SuppressWarnings("unchecked")
    public String getTenantId() {
        return (String) tenantId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getVlan() {
        return (R) vlan;
    }
}

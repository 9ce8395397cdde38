// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.fix.ip.service.model;

public class FixIpGwDto {
    private String gwDeviceId;
    private String ip;
    private Object tenantId;
    private Object vlan;


    public void setIp(String ip) {
        this.ip = ip;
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

    private String siteId;

    private String policyId;

    private String mask;

    private java.util.List<com.huawei.campus.fix.ip.entity.IpRangeEntity> fixipRange;

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setGwDeviceId(String gwDeviceId) {
        this.gwDeviceId = gwDeviceId;
    }

    public void setVlan(Integer vlan) {
        this.vlan = vlan;
    }

    public String getIp() {
        return ip;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public java.util.List<com.huawei.campus.fix.ip.entity.IpRangeEntity> getFixipRange() {
        return fixipRange;
    }

    public void setFixipRange(java.util.List<com.huawei.campus.fix.ip.entity.IpRangeEntity> fixipRange) {
        this.fixipRange = fixipRange;
    }
}

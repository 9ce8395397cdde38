// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.resource.ipv4pool.model;

public class Ipv4poolrelParams {
    private Object address;
    private String devicegroupId;
    private String id;
    private Object mask;
    private Object objectId;
    private String policyIdentify;
    private Object templateId;
    private Object tenantId;
    private int vlan;


    public void setDevicegroupId(String devicegroupId) {
        this.devicegroupId = devicegroupId;
    }

    public void setVlan(int vlan) {
        this.vlan = vlan;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPolicyIdentify(String policyIdentify) {
        this.policyIdentify = policyIdentify;
    }

    public void setObjectId(Object objectId) {
        this.objectId = objectId;
    }

    public void setTemplateId(Object templateId) {
        this.templateId = templateId;
    }

    public void setMask(Object mask) {
        this.mask = mask;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public void setTenantId(Object tenantId) {
        this.tenantId = tenantId;
    }

    public String getId() {
        return id;
    }

    public Object getTemplateId() {
        return templateId;
    }

    public Object getObjectId() {
        return objectId;
    }
}

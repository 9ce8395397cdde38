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


    public void setDevicegroupId(String arg0) {
        this.devicegroupId = arg0;
    }

    public void setVlan(int arg0) {
        this.vlan = arg0;
    }

    public void setId(String arg0) {
        this.id = arg0;
    }

    public void setPolicyIdentify(String arg0) {
        this.policyIdentify = arg0;
    }

    public void setObjectId(Object arg0) {
        this.objectId = arg0;
    }

    public void setTemplateId(Object arg0) {
        this.templateId = arg0;
    }

    public void setMask(Object arg0) {
        this.mask = arg0;
    }

    public void setAddress(Object arg0) {
        this.address = arg0;
    }

    public void setTenantId(Object arg0) {
        this.tenantId = arg0;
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

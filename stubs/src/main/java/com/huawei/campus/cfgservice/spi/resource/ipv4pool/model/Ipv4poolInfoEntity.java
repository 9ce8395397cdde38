// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.resource.ipv4pool.model;

/** An IPv4 address pool of a tenant: its network (such as 10.20.0.0/16) and the mask length of each segment. */
public class Ipv4poolInfoEntity {
    private Object mask;
    private Object templateId;
    private Object templateName;
    private Object tenantId;
    private String network;


    @SuppressWarnings("unchecked")
    public <R> R getMask() {
        return (R) mask;
    }

    @SuppressWarnings("unchecked")
    public <R> R getTemplateId() {
        return (R) templateId;
    }

    @SuppressWarnings("unchecked")
    public String getTenantId() {
        return (String) tenantId;
    }

    @SuppressWarnings("unchecked")
    public String getTemplateName() {
        return (String) templateName;
    }

    public String getNetwork() {
        return network;
    }

    public void setMask(Integer mask) {
        this.mask = mask;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setNetwork(String network) {
        this.network = network;
    }
}

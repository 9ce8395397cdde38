// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.resource.ipv4pool.model;

public class Ipv4poolInfoEntity {
    private Object mask;
    private Object templateId;
    private Object templateName;
    private Object tenantId;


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
}

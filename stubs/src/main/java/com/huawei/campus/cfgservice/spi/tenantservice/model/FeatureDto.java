// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.tenantservice.model;

public class FeatureDto {
    private Object feature;
    private String tenantId;


    @SuppressWarnings("unchecked")
    public <R> R getFeature() {
        return (R) feature;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String arg0) {
        this.tenantId = arg0;
    }

    public void setFeature(String arg0) {
        this.feature = arg0;
    }
}

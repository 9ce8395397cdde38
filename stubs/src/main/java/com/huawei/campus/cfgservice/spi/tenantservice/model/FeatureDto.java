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

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }
}

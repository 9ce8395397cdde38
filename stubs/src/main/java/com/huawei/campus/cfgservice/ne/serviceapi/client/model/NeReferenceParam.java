// Stand-in for the NE service's client model: one reference query (device and resource type).
package com.huawei.campus.cfgservice.ne.serviceapi.client.model;

public class NeReferenceParam {
    private String neId;
    private String resourceType;

    public String getNeId() {
        return neId;
    }

    public void setNeId(String neId) {
        this.neId = neId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}

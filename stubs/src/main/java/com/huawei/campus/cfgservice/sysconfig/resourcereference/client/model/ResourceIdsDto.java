// Stand-in for the resource-reference service's client model: resources and the referencing component.
package com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model;

import java.util.List;

public class ResourceIdsDto {
    private String referenceName;
    private List<String> resourceIds;

    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public List<String> getResourceIds() {
        return resourceIds;
    }

    public void setResourceIds(List<String> resourceIds) {
        this.resourceIds = resourceIds;
    }
}

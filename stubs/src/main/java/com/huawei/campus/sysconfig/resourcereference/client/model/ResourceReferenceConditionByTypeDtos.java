// Stand-in for the system-config service's resource-reference client model.
package com.huawei.campus.sysconfig.resourcereference.client.model;

import java.util.List;

public class ResourceReferenceConditionByTypeDtos {
    private List<ResourceReferenceConditionByTypeDto> resourceReferenceConditionDtoList;

    public List<ResourceReferenceConditionByTypeDto> getResourceReferenceConditionDtoList() {
        return resourceReferenceConditionDtoList;
    }

    public void setResourceReferenceConditionDtoList(List<ResourceReferenceConditionByTypeDto> resourceReferenceConditionDtoList) {
        this.resourceReferenceConditionDtoList = resourceReferenceConditionDtoList;
    }

    @Override
    public String toString() {
        return "ResourceReferenceConditionByTypeDtos(" + "resourceReferenceConditionDtoList=" + resourceReferenceConditionDtoList + ")";
    }
}

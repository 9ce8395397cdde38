// Stand-in for the resource-reference service's client model: references to delete.
package com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model;

import java.util.ArrayList;
import java.util.List;

public class ResourceReferenceConditionDtos {
    private List<ResourceReferenceConditionDto> resourceReferenceConditionDtos = new ArrayList<>();

    public List<ResourceReferenceConditionDto> getResourceReferenceConditionDtoList() {
        return resourceReferenceConditionDtos;
    }

    public void setResourceReferenceConditionDtoList(List<ResourceReferenceConditionDto> conditions) {
        this.resourceReferenceConditionDtos = conditions;
    }
}

// Stand-in for the system-config service's resource-reference client model.
package com.huawei.campus.sysconfig.resourcereference.client.model;

import java.util.List;

public class ResourceReferenceInfoDtos {
    private List<ResourceReferenceInfoDto> resourceReferenceInfoDtosList;

    public List<ResourceReferenceInfoDto> getResourceReferenceInfoDtosList() {
        return resourceReferenceInfoDtosList;
    }

    public void setResourceReferenceInfoDtosList(List<ResourceReferenceInfoDto> resourceReferenceInfoDtosList) {
        this.resourceReferenceInfoDtosList = resourceReferenceInfoDtosList;
    }

    @Override
    public String toString() {
        return "ResourceReferenceInfoDtos(" + "resourceReferenceInfoDtosList=" + resourceReferenceInfoDtosList + ")";
    }
}

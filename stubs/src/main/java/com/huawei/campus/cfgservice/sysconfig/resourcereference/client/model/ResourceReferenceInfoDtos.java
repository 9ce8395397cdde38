// Stand-in for the resource-reference service's client model: references to save.
package com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model;

import java.util.ArrayList;
import java.util.List;

public class ResourceReferenceInfoDtos {
    private List<ResourceReferenceInfoDto> resourceReferenceInfoDtos = new ArrayList<>();

    public List<ResourceReferenceInfoDto> getResourceReferenceInfoDtosList() {
        return resourceReferenceInfoDtos;
    }

    public void setResourceReferenceInfoDtosList(List<ResourceReferenceInfoDto> infos) {
        this.resourceReferenceInfoDtos = infos;
    }
}

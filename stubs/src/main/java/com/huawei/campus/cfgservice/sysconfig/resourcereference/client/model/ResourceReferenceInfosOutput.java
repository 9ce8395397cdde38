// Stand-in for the resource-reference service's client model: the references found.
package com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model;

import java.util.ArrayList;
import java.util.List;

public class ResourceReferenceInfosOutput {
    private List<ResourceReferenceInfoDto> resourceReferenceInfoDtos = new ArrayList<>();

    public List<ResourceReferenceInfoDto> getResourceReferenceInfoDtosList() {
        return resourceReferenceInfoDtos;
    }

    public void setResourceReferenceInfoDtosList(List<ResourceReferenceInfoDto> infos) {
        this.resourceReferenceInfoDtos = infos;
    }
}

// Stand-in for the resource-reference service's client model: references found.
package com.huawei.campus.sysconfig.resourcereference.client.model;

import lombok.Data;

import java.util.List;

@Data
public class ResourceReferenceInfosOutput {
    private String errcode;

    private List<ResourceReferenceInfoDto> resourceReferenceInfoDtosList;
}

// Stand-in for the resource-reference service's client model: resources to look up.
package com.huawei.campus.sysconfig.resourcereference.client.model;

import lombok.Data;

import java.util.List;

@Data
public class ResourceIdsDto {
    private String referenceName;

    private List<String> resourceIds;
}

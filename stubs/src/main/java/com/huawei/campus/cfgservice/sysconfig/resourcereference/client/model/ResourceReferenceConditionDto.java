// Stand-in for the resource-reference service's client model: a reference to delete, by id, resource and component.
package com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model;

import lombok.Data;

@Data
public class ResourceReferenceConditionDto {
    private String id;

    private String resourceId;

    private String referenceName;
}

// Stand-in for the resource-reference service's client model: one reference of a resource by a component.
package com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model;

import lombok.Data;

@Data
public class ResourceReferenceInfoDto {
    private String id;

    private String resourceId;

    private String referenceName;

    private int referenceType;

    private boolean reference;

    private String messageCode;
}

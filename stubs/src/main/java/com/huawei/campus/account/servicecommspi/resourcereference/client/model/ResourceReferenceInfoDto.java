package com.huawei.campus.account.servicecommspi.resourcereference.client.model;

import lombok.Data;

/**
 * Stand-in for the ResourceReferenceInfoDto data class of a service outside this project
 */
@Data
public class ResourceReferenceInfoDto {
    private String id;
    private String messageCode;
    private Boolean reference;
    private String referenceName;
    private Integer referenceType;
    private String resourceId;
}

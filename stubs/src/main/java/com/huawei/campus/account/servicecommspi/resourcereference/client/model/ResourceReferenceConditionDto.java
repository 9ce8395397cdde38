package com.huawei.campus.account.servicecommspi.resourcereference.client.model;

import lombok.Data;

/**
 * Stand-in for the ResourceReferenceConditionDto data class of a service outside this project
 */
@Data
public class ResourceReferenceConditionDto {
    private String referenceName;
    private String resourceId;
}

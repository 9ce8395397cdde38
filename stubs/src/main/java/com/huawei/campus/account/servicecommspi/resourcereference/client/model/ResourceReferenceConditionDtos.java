package com.huawei.campus.account.servicecommspi.resourcereference.client.model;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the ResourceReferenceConditionDtos data class of a service outside this project
 */
@Data
public class ResourceReferenceConditionDtos {
    private List<ResourceReferenceConditionDto> resourceReferenceConditionDtoList;
}

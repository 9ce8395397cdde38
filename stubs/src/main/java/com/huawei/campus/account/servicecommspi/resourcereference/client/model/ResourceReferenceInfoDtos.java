package com.huawei.campus.account.servicecommspi.resourcereference.client.model;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the ResourceReferenceInfoDtos data class of a service outside this project
 */
@Data
public class ResourceReferenceInfoDtos {
    private List<ResourceReferenceInfoDto> resourceReferenceInfoDtosList;
}

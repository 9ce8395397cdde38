package com.huawei.campus.account.servicecommspi.resourcereference.client.model;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the ResourceIdsDto data class of a service outside this project
 */
@Data
public class ResourceIdsDto {
    private String referenceName;
    private List<String> resourceIds;
}

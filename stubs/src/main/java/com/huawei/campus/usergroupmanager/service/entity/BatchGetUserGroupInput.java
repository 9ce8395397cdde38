package com.huawei.campus.usergroupmanager.service.entity;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the BatchGetUserGroupInput data class of a service outside this project
 */
@Data
public class BatchGetUserGroupInput {
    private String tenantId;
    private List<String> userGroupIdList;
}

package com.huawei.campus.usergroupmanager.service.entity;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the DeleteUserGroupListInput data class of a service outside this project
 */
@Data
public class DeleteUserGroupListInput {
    private Boolean deleteLadp;
    private Boolean recursion;
    private String tenantId;
    private List<String> userGroupIdList;
}

package com.huawei.campus.accountservice.common.dmq.model;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the UserRoleDmqMsg data class of a service outside this project
 */
@Data
public class UserRoleDmqMsg {
    private List<String> deleteUserRoleIds;
    private String tenantId;
}

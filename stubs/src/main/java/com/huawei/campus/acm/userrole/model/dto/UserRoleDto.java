package com.huawei.campus.acm.userrole.model.dto;

import lombok.Data;

/**
 * Stand-in for the UserRoleDto data class of a service outside this project
 */
@Data
public class UserRoleDto {
    private String description;
    private String name;
    private String roleId;
}

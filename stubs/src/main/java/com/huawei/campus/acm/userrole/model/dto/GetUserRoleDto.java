package com.huawei.campus.acm.userrole.model.dto;

import lombok.Data;

/**
 * Stand-in for the GetUserRoleDto data class of a service outside this project
 */
@Data
public class GetUserRoleDto {
    private String name;
    private String roleId;
}

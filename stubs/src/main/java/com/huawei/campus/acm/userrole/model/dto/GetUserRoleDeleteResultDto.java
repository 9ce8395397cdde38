package com.huawei.campus.acm.userrole.model.dto;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the GetUserRoleDeleteResultDto data class of a service outside this project
 */
@Data
public class GetUserRoleDeleteResultDto {
    private List<String> successList;
}

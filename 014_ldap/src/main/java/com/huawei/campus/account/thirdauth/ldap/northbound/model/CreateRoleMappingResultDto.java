/*
 * Response envelope with errcode, errmsg and the created RoleMappingDto as data.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * CreateRoleMappingResultDto
 */
@Data
public class CreateRoleMappingResultDto {
    private RoleMappingDto data;
    private String errcode;
    private String errmsg;
}

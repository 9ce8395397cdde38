/*
 * Pairs a UserAndUserGroupMappingDto in data with errcode and errmsg strings.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * GetUserAndUserGroupMappingOutputDto
 */
@Data
public class GetUserAndUserGroupMappingOutputDto {
    private UserAndUserGroupMappingDto data;
    private String errcode;
    private String errmsg;
}

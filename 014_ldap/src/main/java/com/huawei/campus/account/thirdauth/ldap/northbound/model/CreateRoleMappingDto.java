/*
 * Request body for creating a role mapping, with a name, server id, role id, match settings and a
 * list of filter conditions.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * CreateRoleMappingDto
 */
@Data
public class CreateRoleMappingDto {
    private List<FilterCondition> currentFilterCondition;
    private String ldapServerId;
    private Integer matchType;
    private String name;
    private String roleId;
    private Integer roleMatchType;
}

/*
 * Describes a role-mapping change through name, roleId, priority, matchType and modifyType under
 * one ldapServerId, with its FilterCondition list in currentFilterCondition.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * ModifyRoleMappingDto
 */
@Data
public class ModifyRoleMappingDto {
    private List<FilterCondition> currentFilterCondition;
    private String ldapServerId;
    private Integer matchType;
    private String modifyType;
    private String name;
    private Integer priority;
    private String roleId;
}

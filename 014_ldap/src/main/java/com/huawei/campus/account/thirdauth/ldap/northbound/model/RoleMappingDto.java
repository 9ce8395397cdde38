/*
 * Describes one role mapping through id, name, roleId, roleName, priority, matchType and
 * roleMatchType under an ldapServerId, with its FilterCondition list. ModifyRoleMappingDto carries
 * the same core fields for changes.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * RoleMappingDto
 */
@Data
public class RoleMappingDto {
    private List<FilterCondition> filterCondiList;
    private String id;
    private String ldapServerId;
    private Integer matchType;
    private String name;
    private Integer priority;
    private String roleId;
    private Integer roleMatchType;
    private String roleName;
}

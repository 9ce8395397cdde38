// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: a rule that gives a role to directory users whose attributes match its conditions.
package com.huawei.campus.ldap.entity;

import java.util.List;

import lombok.Data;

@Data
public class RoleMappingDtoObj {
    private String roleId;

    private String roleName;

    private int priority;

    private int matchType;

    private int roleMatchType;

    private List<FilterConditionObj> filterCondiList;
}

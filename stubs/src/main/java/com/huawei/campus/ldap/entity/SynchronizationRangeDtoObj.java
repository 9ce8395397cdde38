// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: a part of the directory (OU, user DN, groups, conditions) whose users go to one user group.
package com.huawei.campus.ldap.entity;

import java.util.List;

import lombok.Data;

@Data
public class SynchronizationRangeDtoObj {
    private String sourceOuDn;

    private String sourceUserDn;

    private String condiOu;

    private String condiGroups;

    private String destUserOrganizationId;

    private List<SyncFilterConditionObj> syncFilterCondition;
}

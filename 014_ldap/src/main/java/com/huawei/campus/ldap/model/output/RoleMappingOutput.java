/*
 * One role mapping as returned: ids, name, priority, match type and role match type, target role
 * id and name, and its filter conditions. An error code and message come with it.
 */
package com.huawei.campus.ldap.model.output;

import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;

import java.util.List;

import lombok.Data;

/**
 * RoleMappingOutput
 */
@Data
public class RoleMappingOutput {
    private String errCode;
    private String errMsg;
    private String id;
    private String ldapServerId;
    private Integer matchType;
    private String name;
    private Integer priority;
    private String roleId;
    private Integer roleMatchType;
    private String roleName;
    private List<SyncFilterConditionInput> syncFilterCondition;
}

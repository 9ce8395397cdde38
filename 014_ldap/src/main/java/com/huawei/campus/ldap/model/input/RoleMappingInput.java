/*
 * Mutable holder for one role mapping, with ids, a name, priority, two match-type codes and a
 * nested list of SyncFilterConditionInput values. Setters store each value as given and getters
 * return it, so the list is shared by reference with whoever set it.
 */
package com.huawei.campus.ldap.model.input;

import java.util.List;

public class RoleMappingInput {
    private String id;

    private String roleId;

    private String ldapServerId;

    /**
     * Integer, so priority is null when unset; nothing here orders or checks it.
     */
    private Integer priority;

    private String roleName;

    /**
     * matchType and roleMatchType are separate Integer fields, set and read independently of each
     * other.
     */
    private Integer matchType;

    private String name;

    private Integer roleMatchType;

    /**
     * Null until set; the setter keeps the caller's list object, so later changes to that list
     * show through the getter.
     */
    private List<SyncFilterConditionInput> syncFilterCondition;

    public String getId() {
        return id;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getLdapServerId() {
        return ldapServerId;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getRoleName() {
        return roleName;
    }

    public Integer getMatchType() {
        return matchType;
    }

    public String getName() {
        return name;
    }

    public Integer getRoleMatchType() {
        return roleMatchType;
    }

    public List<SyncFilterConditionInput> getSyncFilterCondition() {
        return syncFilterCondition;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setMatchType(Integer matchType) {
        this.matchType = matchType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoleMatchType(Integer roleMatchType) {
        this.roleMatchType = roleMatchType;
    }

    public void setSyncFilterCondition(List<SyncFilterConditionInput> syncFilterCondition) {
        this.syncFilterCondition = syncFilterCondition;
    }
}

package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * LdapRoleMappingObj, as sent to and taken from the auth engine, with the fields of its entity
 */
@Data
public class LdapRoleMappingObj {
    private String id;
    private String ldapServerId;
    private String roleId;
    private String name;
    private int priority;
    private int matchType;
    private int roleMatchType;
    private String roleName;
}

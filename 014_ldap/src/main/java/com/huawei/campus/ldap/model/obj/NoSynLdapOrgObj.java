package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * NoSynLdapOrgObj, as sent to and taken from the auth engine, with the fields of its entity
 */
@Data
public class NoSynLdapOrgObj {
    private String id;
    private String ldapServerId;
    private String orgId;
    private String userGroupPath;
    private int loginType;
    private int forcePkiAuth;
    private Integer tacacsLoginFlag;
}

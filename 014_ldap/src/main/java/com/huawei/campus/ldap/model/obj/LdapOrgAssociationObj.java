package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * LdapOrgAssociationObj, as sent to and taken from the auth engine, with the fields of its entity
 */
@Data
public class LdapOrgAssociationObj {
    private String id;
    private String ldapServerId;
    private String priorityName;
    private String organizationId;
    private int priority;
    private String sourceUserDn;
    private String sourceRootDn;
    private String sourceDn;
    private String condiOu;
    private String condiGroups;
    private Integer localSourceDn;
}

package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * LdapFilterDnObj, as sent to and taken from the auth engine, with the fields of its entity
 */
@Data
public class LdapFilterDnObj {
    private String id;
    private String ldapServerId;
    private int type;
    private String sourceDn;
}

package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * LdapOrgMappingObj
 */
@Data
public class LdapOrgMappingObj {
    private String ldapServerId;
}

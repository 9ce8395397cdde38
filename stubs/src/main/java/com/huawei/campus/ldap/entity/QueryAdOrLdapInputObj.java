// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: the key of an LDAP/AD server (tenant, server id).
package com.huawei.campus.ldap.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class QueryAdOrLdapInputObj {
    private String tenantId;

    private String ldapServiceId;

    public QueryAdOrLdapInputObj(String tenantId, String ldapServiceId) {
        this.tenantId = tenantId;
        this.ldapServiceId = ldapServiceId;
    }
}

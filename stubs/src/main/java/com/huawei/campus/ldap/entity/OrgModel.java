// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: the user group a directory user belongs to.
package com.huawei.campus.ldap.entity;

import lombok.Data;

@Data
public class OrgModel {
    private String orgId;
}

// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: how directory users map to accounts.
package com.huawei.campus.ldap.entity;

import lombok.Data;

@Data
public class UserAndUserGroupMappingParaObj {
    private String accountName;

    private Integer loginType;

    private Integer forcePkiAuth;
}

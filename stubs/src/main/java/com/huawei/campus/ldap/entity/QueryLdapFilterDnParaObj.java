// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: the directory subtrees a server's users are taken from (filterType 1) or left out of (0).
package com.huawei.campus.ldap.entity;

import java.util.List;

import lombok.Data;

@Data
public class QueryLdapFilterDnParaObj {
    private int filterType;

    private List<String> sourceDN;
}

// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: the controller node that authenticates against a server.
package com.huawei.campus.ldap.entity;

import lombok.Data;

@Data
public class LdapAuthServerParaObj {
    private String compServerIp;
}

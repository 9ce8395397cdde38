// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: a server's connection settings (type 0 common LDAP, 1 AD).
package com.huawei.campus.ldap.entity;

import lombok.Data;

@Data
public class BasicParaObj {
    private Integer type;

    private String ip;

    private String secondaryIp;

    private Integer port;

    private String domainName;

    private String shortDomainName;

    private String baseDn;

    private String userName;

    /** encrypted with the platform cipher */
    private String password;

    private Integer tlsEnable;

    private Integer roleMatchType;

    private Integer authPassOnLdapMalfunction;
}

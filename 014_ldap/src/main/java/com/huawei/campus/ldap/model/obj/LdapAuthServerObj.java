/*
 * Links an LDAP server to a component: the component's id and IP, primary and secondary LDAP auth
 * IPs, service name and tenant.
 */
package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * LdapAuthServerObj
 */
@Data
public class LdapAuthServerObj {
    private String compServerId;
    private String compServerIp;
    private String id;
    private String ldapAuthSecondaryIp;
    private String ldapAuthServerIp;
    private String ldapServerId;
    private String serviceName;
    private String tenantId;
}

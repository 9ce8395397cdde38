/*
 * Describes one LDAP auth server entry by id, ldapServerId, compServerId and compServerIp, plus
 * the ldapAuthServerIp and ldapAuthSecondaryIp addresses.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * LdapAuthServerDto
 */
@Data
public class LdapAuthServerDto {
    private String compServerId;
    private String compServerIp;
    private String id;
    private String ldapAuthSecondaryIp;
    private String ldapAuthServerIp;
    private String ldapServerId;
}

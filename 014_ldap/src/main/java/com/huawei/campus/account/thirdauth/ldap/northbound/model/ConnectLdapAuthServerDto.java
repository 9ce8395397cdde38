/*
 * Request body for the auth-server connection test, carrying the ids and IP strings to use.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * ConnectLdapAuthServerDto
 */
@Data
public class ConnectLdapAuthServerDto {
    private String compServerId;
    private String compServerIp;
    private String ldapAuthSecondaryIp;
    private String ldapAuthServerIp;
    private String ldapServerId;
}

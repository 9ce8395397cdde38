/*
 * Holds one LDAP server's settings. These cover address, port, base DN and bind user, TLS and
 * certificate checks, connection pool size and timeout, and domain and SPN names. Sync, account
 * filter, role match, password encryption and encoding choices follow, and finally the connection
 * status. Numeric settings are Integer, so one left out of the input stays null rather than 0.
 */
package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * LdapServerObj: an LDAP server config as sent to and taken from the auth engine, with the fields of its entity
 */
@Data
public class LdapServerObj {
    private String id;
    private String tenantId;
    private String serviceName;
    private Integer type;
    private String ip;
    /**
     * Port and secondaryIp accompany ip; the certificate and CRL contents are plain strings.
     */
    private Integer port;
    private String baseDn;
    private String secondaryIp;
    private String userName;
    private String password;
    private Integer tlsEnable;
    private Integer tlsVersion;
    private Integer cerCheckEnable;
    private String cerLastLabel;
    private String cerContent;
    private String crlContent;
    private Integer connectionSize;
    private Integer timeout;
    private String domainName;
    private String shortDomainName;
    private String spnName;
    private String spnPassword;
    private String accountNameCode;
    private Integer authPassOnLdapMalfunction;
    private Integer synType;
    private Integer quickSynEnable;
    private Integer accountFilterType;
    private Integer roleMatchType;
    private Integer ldapMSCHAPv2Enable;
    private Integer ldapPwdEncryptionMode;
    private String userPwKey;
    private Integer domainEnable;
    private String domain;
    private Integer syncOrg;
    private Integer syncAccount;
    private Integer noSyncAccCacheTime;
    private Integer encryptionEnable;
    private String encryptionModeType;
    private String passwordKey;
    private Integer encodeType;
    /**
     * Connection status sits with the stored settings in the same object.
     */
    private Integer connectionStatus;
}

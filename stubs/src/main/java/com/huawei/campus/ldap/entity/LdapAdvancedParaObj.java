// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: a common LDAP server's advanced settings (MS-CHAPv2, domain suffix, hashed bind password).
package com.huawei.campus.ldap.entity;

import lombok.Data;

@Data
public class LdapAdvancedParaObj {
    private Integer ldapMSCHAPv2Enable;

    private Integer ldapPwdEncryptionMode;

    private Integer domainEnable;

    private String domain;

    private Boolean encryptionEnable;

    private String encryptionModeType;

    private String passwordKey;

    private Integer encodeType;
}

/*
 * Collects a domain string, passwordKey and userPwKey strings, an encryptionModeType string and
 * several Integer flag or mode fields, all exposed through Lombok @Data accessors.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * LdapAdvancedPara
 */
@Data
public class LdapAdvancedPara {
    private String domain;
    private Integer domainEnable;
    private Integer encodeType;
    private Integer encryptionEnable;
    private String encryptionModeType;
    private Integer ldapMSCHAPv2Enable;
    private Integer ldapPwdEncryptionMode;
    private String passwordKey;
    private String userPwKey;
}

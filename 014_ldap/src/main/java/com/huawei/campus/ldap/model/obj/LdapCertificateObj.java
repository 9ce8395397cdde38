package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * LdapCertificateObj, as sent to and taken from the auth engine, with the fields of its entity
 */
@Data
public class LdapCertificateObj {
    private String id;
    private String ldapServerId;
    private String certData;
    private String keystoreData;
    private String keystorePath;
    private String encryptKeystorePwd;
    private String adminUsername;
    private String encryptAdminPassword;
    private String port;
    private Long createTime;
}

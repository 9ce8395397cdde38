package com.huawei.campus.ldap.dao.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.Comparator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.TypeDef;

/**
 * 证书相关信息
 *
 */
@Entity
@Table(name = "t_campus_thirdauth_ldapcertificate")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class LdapCertificateEntity implements Serializable, Comparator<LdapCertificateEntity> {
    private static final long serialVersionUID = 1L;

    @Id
    @SerializedName("id")
    private String id;

    @Column(name = "ldapServerId")
    private String ldapServerId;

    /**
     * certData and keystoreData hold their content as strings. keystorePath is stored next to
     * them, and this class neither reads the path nor checks it against the data.
     */
    @Column(name = "certData")
    private String certData;

    @Column(name = "keystoreData")
    private String keystoreData;

    @Column(name = "keystorePath")
    private String keystorePath;

    /**
     * Held exactly as set; no encryption or decryption happens in this class. The same applies to
     * encryptAdminPassword.
     */
    @Column(name = "encryptKeystorePwd")
    private String encryptKeystorePwd;

    @Column(name = "adminUsername")
    private String adminUsername;

    @Column(name = "encryptAdminPassword")
    private String encryptAdminPassword;

    /**
     * port is a String, so no numeric range check applies here.
     */
    @Column(name = "port")
    private String port;

    /**
     * Long rather than long, so a missing time stays null instead of 0.
     */
    @Column(name = "createtime")
    private Long createTime;

    /**
     * Orders lexicographically by id, as AccountRelaRoleEntity does. A null id throws
     * NullPointerException.
     */
    @Override
    public int compare(LdapCertificateEntity o1, LdapCertificateEntity o2) {
        return o1.getId().compareTo(o2.getId());
    }

    @Override
    public String toString() {
        // Leaves out certData, keystoreData, keystorePath and both encrypted fields. Adding them
        // would put them into any log line that prints the entity.
        return "id:" + id + ",adminUsername" + adminUsername + ",port" + port + ",ldapServerId" + ldapServerId;
    }

    /**
     * getter function of id
     *
     * @return return value of id
     */
    public String getId() {
        return id;
    }

    /**
     * getter function of ldapServerId
     *
     * @return return value of ldapServerId
     */
    public String getLdapServerId() {
        return ldapServerId;
    }

    /**
     * getter function of certData
     *
     * @return return value of certData
     */
    public String getCertData() {
        return certData;
    }

    /**
     * getter function of keystoreData
     *
     * @return return value of keystoreData
     */
    public String getKeystoreData() {
        return keystoreData;
    }

    /**
     * getter function of keystorePath
     *
     * @return return value of keystorePath
     */
    public String getKeystorePath() {
        return keystorePath;
    }

    /**
     * getter function of encryptKeystorePwd
     *
     * @return return value of encryptKeystorePwd
     */
    public String getEncryptKeystorePwd() {
        return encryptKeystorePwd;
    }

    /**
     * getter function of adminUsername
     *
     * @return return value of adminUsername
     */
    public String getAdminUsername() {
        return adminUsername;
    }

    /**
     * getter function of encryptAdminPassword
     *
     * @return return value of encryptAdminPassword
     */
    public String getEncryptAdminPassword() {
        return encryptAdminPassword;
    }

    /**
     * getter function of port
     *
     * @return return value of port
     */
    public String getPort() {
        return port;
    }

    /**
     * getter function of createTime
     *
     * @return return value of createTime
     */
    public Long getCreateTime() {
        return createTime;
    }

    /**
     * setter function of id
     *
     * @param id value to which id needs to be set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * setter function of ldapServerId
     *
     * @param ldapServerId value to which ldapServerId needs to be set
     */
    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    /**
     * setter function of certData
     *
     * @param certData value to which certData needs to be set
     */
    public void setCertData(String certData) {
        this.certData = certData;
    }

    /**
     * setter function of keystoreData
     *
     * @param keystoreData value to which keystoreData needs to be set
     */
    public void setKeystoreData(String keystoreData) {
        this.keystoreData = keystoreData;
    }

    /**
     * setter function of keystorePath
     *
     * @param keystorePath value to which keystorePath needs to be set
     */
    public void setKeystorePath(String keystorePath) {
        this.keystorePath = keystorePath;
    }

    /**
     * setter function of encryptKeystorePwd
     *
     * @param encryptKeystorePwd value to which encryptKeystorePwd needs to be set
     */
    public void setEncryptKeystorePwd(String encryptKeystorePwd) {
        this.encryptKeystorePwd = encryptKeystorePwd;
    }

    /**
     * setter function of adminUsername
     *
     * @param adminUsername value to which adminUsername needs to be set
     */
    public void setAdminUsername(String adminUsername) {
        this.adminUsername = adminUsername;
    }

    /**
     * setter function of encryptAdminPassword
     *
     * @param encryptAdminPassword value to which encryptAdminPassword needs to be set
     */
    public void setEncryptAdminPassword(String encryptAdminPassword) {
        this.encryptAdminPassword = encryptAdminPassword;
    }

    /**
     * setter function of port
     *
     * @param port value to which port needs to be set
     */
    public void setPort(String port) {
        this.port = port;
    }

    /**
     * setter function of createTime
     *
     * @param createTime value to which createTime needs to be set
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

}

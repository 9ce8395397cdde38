/*
 * JPA entity for one RADIUS certificate row of a tenant in t_campus_radiuscertificate. It holds
 * the certificate content as text together with its descriptive fields, passwords, validity bounds
 * and hashes. It has no behaviour of its own; values go in and out through matching getters and
 * setters. The tests look a row up through the service by tenant and certificate type, and a
 * different tenant gives no result.
 */
package com.huawei.campus.accesscommon.paramterconfig.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * RADIUS certificate of a tenant, one row per certificate type; copied field by field into
 * RadiusCertCacheEntity.
 */
@Entity
@Table(name = "t_campus_radiuscertificate")
public class RadiusCertEntity implements Serializable {
    private static final long serialVersionUID = -2395412810339052744L;

    /**
     * No id generator is declared, so every row needs an id set by the caller before it is saved.
     */
    @Id
    private String id;

    private String tenantId;

    private String certName;

    /**
     * Together with tenantId this is the lookup pair used by the certificate service, for example
     * the tenant plus SERVER in the tests.
     */
    private String certType;

    private String fileFormat;

    private String issuedBy;

    private String issuedTo;

    /**
     * Declared as a text column so a long certificate body is not held to the default string
     * column length.
     */
    @Column(columnDefinition = "text")
    private String content;

    /**
     * The two passwords are stored as given; this class neither encodes nor checks them.
     */
    private String storePass;

    private String keyPass;

    /**
     * Validity bounds are strings, so nothing here parses or orders them; any date check is left
     * to the code that reads them.
     */
    private String validFrom;

    private String validTo;

    private String keyType;

    private String certFingerprint;

    private String certUnionHash;

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getCertName() {
        return certName;
    }

    public String getCertType() {
        return certType;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public String getIssuedTo() {
        return issuedTo;
    }

    public String getContent() {
        return content;
    }

    public String getStorePass() {
        return storePass;
    }

    public String getKeyPass() {
        return keyPass;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public String getKeyType() {
        return keyType;
    }

    public String getCertFingerprint() {
        return certFingerprint;
    }

    public String getCertUnionHash() {
        return certUnionHash;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public void setIssuedBy(String issuedBy) {
        this.issuedBy = issuedBy;
    }

    public void setIssuedTo(String issuedTo) {
        this.issuedTo = issuedTo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStorePass(String storePass) {
        this.storePass = storePass;
    }

    public void setKeyPass(String keyPass) {
        this.keyPass = keyPass;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public void setCertFingerprint(String certFingerprint) {
        this.certFingerprint = certFingerprint;
    }

    public void setCertUnionHash(String certUnionHash) {
        this.certUnionHash = certUnionHash;
    }
}

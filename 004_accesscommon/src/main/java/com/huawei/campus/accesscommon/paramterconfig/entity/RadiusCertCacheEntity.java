/*
 * Holds one RADIUS certificate record in the shared cache named by CACHE_NAME. The cache helper
 * fills it by copying properties from the database entity. The two fields marked as key fields,
 * tenantId and certType, are the two parts of the tenantId#certType key that the service builds
 * and the helper splits. Nothing here validates values; each field is a plain string that the
 * cache helper's copy writes in and RadiusCertInfoEntity.fromCacheEntity partly reads out.
 */
package com.huawei.campus.accesscommon.paramterconfig.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

/**
 * getRadiusCertCacheService looks up the shared cache by this same CACHE_NAME constant, so the
 * annotation and the lookup must keep using one value.
 */
@CacheEntity(cacheName = RadiusCertCacheEntity.CACHE_NAME)
public class RadiusCertCacheEntity implements ICacheEntity {
    private static final long serialVersionUID = 1L;

    /**
     * radius cache
     */
    public static final String CACHE_NAME = "ac_campus_radiuscertificate";

    /**
     * id
     */
    private String id;

    /**
     * tenantId
     */
    @CacheKeyField
    private String tenantId;

    /**
     * 证书名称
     */
    private String certName;

    /**
     * 证书类型
     */
    @CacheKeyField
    private String certType;

    /**
     * 证书格式
     */
    private String fileFormat;

    /**
     * 签名方
     */
    private String issuedBy;

    /**
     * 使用者
     */
    private String issuedTo;

    /**
     * 证书内容
     */
    private String content;

    /**
     * 存储密码
     */
    private String storePass;

    /**
     * 密钥密码
     */
    private String keyPass;

    /**
     * 生效时间
     */
    private String validFrom;

    /**
     * 失效时间
     */
    private String validTo;

    /**
     * 密钥类型
     */
    private String keyType;

    /**
     * 证书指纹
     */
    private String certFingerprint;

    /**
     * 证书合并哈希
     */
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

    /**
     * Together with getTenantId, this forms the lookup key. For tenant "t1" and type "TRUST" the
     * key is "t1#TRUST".
     */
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

    /**
     * For the TRUST type, getTrustCertByTenantId decodes this text as Base64 and parses the result
     * as an X.509 certificate.
     */
    public String getContent() {
        return content;
    }

    /**
     * storePass and keyPass are held as plain strings and copied unchanged into
     * RadiusCertInfoEntity.
     */
    public String getStorePass() {
        return storePass;
    }

    public String getKeyPass() {
        return keyPass;
    }

    /**
     * fromCacheEntity carries neither the validity dates nor the issuer and subject, so they live
     * only in this cache entry.
     */
    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public String getKeyType() {
        return keyType;
    }

    /**
     * The fingerprint and union hash have no counterpart in RadiusCertInfoEntity, so readers of
     * the local cache never see them.
     */
    public String getCertFingerprint() {
        return certFingerprint;
    }

    public String getCertUnionHash() {
        return certUnionHash;
    }

    /**
     * Every field has a public setter, so each property can be written when the cache helper
     * copies from the database entity.
     */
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

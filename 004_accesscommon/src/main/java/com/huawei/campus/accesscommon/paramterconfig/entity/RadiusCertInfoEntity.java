/*
 * Carries the part of a cached RADIUS certificate that local lookups return: id, tenant, name,
 * type, format, content, the two passwords and the key type. fromCacheEntity builds one from a
 * shared cache entry. It leaves out the issuer, subject, validity dates, fingerprint and union
 * hash. RadiusCertLocalCacheLoader stores these objects in the process-local cache, so one
 * instance can be handed to many callers until it expires or is invalidated.
 */
package com.huawei.campus.accesscommon.paramterconfig.entity;

public class RadiusCertInfoEntity {
    /**
     * id
     */
    private String id;

    /**
     * tenantId
     */
    private String tenantId;

    /**
     * 证书名称
     */
    private String certName;

    /**
     * 证书类型
     */
    private String certType;

    /**
     * 证书格式
     */
    private String fileFormat;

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
     * 密钥类型
     */
    private String keyType;

    /**
     * A null input returns null, so the loader can wrap the result in Optional.ofNullable.
     * Otherwise it copies nine fields one by one, each string as it stands, with no checks. A null
     * content or password stays null.
     */
    public static RadiusCertInfoEntity fromCacheEntity(RadiusCertCacheEntity cacheEntity) {
        if (null == cacheEntity) {
            return null;
        }

        RadiusCertInfoEntity radiusCertInfoEntity = new RadiusCertInfoEntity();
        radiusCertInfoEntity.setId(cacheEntity.getId());
        radiusCertInfoEntity.setCertName(cacheEntity.getCertName());
        radiusCertInfoEntity.setCertType(cacheEntity.getCertType());
        radiusCertInfoEntity.setFileFormat(cacheEntity.getFileFormat());
        radiusCertInfoEntity.setStorePass(cacheEntity.getStorePass());
        radiusCertInfoEntity.setKeyPass(cacheEntity.getKeyPass());
        radiusCertInfoEntity.setKeyType(cacheEntity.getKeyType());
        // Content is the stored Base64 certificate text that getTrustCertByTenantId later decodes.
        radiusCertInfoEntity.setContent(cacheEntity.getContent());
        radiusCertInfoEntity.setTenantId(cacheEntity.getTenantId());
        return radiusCertInfoEntity;
    }

    /**
     * The setters check nothing, so tenantId and certType need not match the key under which the
     * object was cached.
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setStorePass(String storePass) {
        this.storePass = storePass;
    }

    public void setKeyPass(String keyPass) {
        this.keyPass = keyPass;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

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

    public String getContent() {
        return content;
    }

    public String getStorePass() {
        return storePass;
    }

    public String getKeyPass() {
        return keyPass;
    }

    public String getKeyType() {
        return keyType;
    }
}

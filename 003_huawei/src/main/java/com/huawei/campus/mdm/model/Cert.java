/*
 * A mutable bean that carries one certificate's metadata, its content and its store and key
 * passwords as plain fields. Each field is read and written only through its own getter and
 * setter, with no validation or conversion. Validity dates are kept as strings, while the update
 * time is a boxed Long that stays null until set. ServiceCerts groups several of these objects
 * under one service.
 */
package com.huawei.campus.mdm.model;

/**
 * 该类用于描述证书信息
 */
public class Cert {

    /**
     * 证书ID
     */
    private String certId;

    /**
     * 证书名称
     */
    private String certName;

    /**
     * 证书序列号
     */
    private String serialNumber;

    /**
     * 证书类型
     */
    private String certType;

    /**
     * 导入证书文件的格式
     */
    private String fileFormat;

    /**
     * 证书颁发方
     */
    private String issuedBy;

    /**
     * 证书颁发对象
     */
    private String issuedTo;

    /**
     * 证书内容
     */
    private String content;

    /**
     * 证书文件密码
     */
    private String storePass;

    /**
     * 证书密钥
     */
    private String keyPass;

    /**
     * 证书更新时间
     */
    private Long certUpdate;

    /**
     * 生效时间
     */
    private String validFrom;

    /**
     * 失效时间
     */
    private String validTo;

    /**
     * A primitive int, so it reads 0 until set, unlike the boxed certUpdate, which reads null.
     */
    private int defaultStatus;

    /**
     * A free-form string; no allowed values are checked here.
     */
    private String keyType;

    /**
     * A free-form note; it is stored as given and may be null.
     */
    private String remark;

    public String getCertId() {
        return certId;
    }

    public String getCertName() {
        return certName;
    }

    public String getSerialNumber() {
        return serialNumber;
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

    public Long getCertUpdate() {
        return certUpdate;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public int getDefaultStatus() {
        return defaultStatus;
    }

    public String getKeyType() {
        return keyType;
    }

    public String getRemark() {
        return remark;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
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

    /**
     * Stores the password exactly as passed; the getter returns the same string, and nothing in
     * this class masks or encrypts it.
     */
    public void setStorePass(String storePass) {
        this.storePass = storePass;
    }

    public void setKeyPass(String keyPass) {
        this.keyPass = keyPass;
    }

    /**
     * Accepts null, which clears the update time.
     */
    public void setCertUpdate(Long certUpdate) {
        this.certUpdate = certUpdate;
    }

    /**
     * Dates are kept as the given strings; neither their format nor the order of validFrom and
     * validTo is checked.
     */
    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    public void setDefaultStatus(int defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}

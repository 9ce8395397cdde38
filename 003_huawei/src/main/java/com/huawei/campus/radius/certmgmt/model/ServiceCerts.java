/*
 * Models the data part of a certificate query response, and QueryResult carries it as its data
 * field. It holds a service id, its lastLabel and the list of certificates stored for that
 * service. Each certificate has identity, issuer, validity, password, format and content fields,
 * and all of them except lastUpdate and defaultStatus are plain strings. The types have only
 * getters and setters. They are filled by whichever deserializer reads the response, and callers
 * read them field by field.
 */
package com.huawei.campus.radius.certmgmt.model;

import java.util.List;

/**
 * 查询返回的证书, data字段
 *
 */
public class ServiceCerts {
    private String serviceId;

    /**
     * The label is kept as text, so callers must compare it as a string.
     */
    private String lastLabel;

    // 证书列表
    private List<Cert> certs;


    /**
     * <p>
     * Cert
     * </p>
     *
     */
    public static class Cert {
        /**
         * The certificate's identifier within the service, as returned by the query.
         */
        private String certId;

        private String certName;

        private String serialNumber;

        private String certType;

        private String issuedBy;

        private String issuedTo;

        private String content;

        /**
         * keyPass and storePass are held exactly as received, and the outer toString never prints
         * the certs list that contains them.
         */
        private String keyPass;

        private String storePass;

        private String storeType;

        private String keyType;

        /**
         * It is a boxed Long, so it stays null when the response lacks it, unlike defaultStatus,
         * which falls back to 0.
         */
        private Long lastUpdate;

        /**
         * The validity bounds are plain strings, not parsed dates, so any expiry check has to
         * parse them first.
         */
        private String vaildFrom;

        private String vaildTo;

        private String remark;

        /**
         * A primitive int, so an absent value reads as 0 and is indistinguishable from an explicit
         * 0.
         */
        private int defaultStatus;

        private String fileFormat;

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

        public String getIssuedBy() {
            return issuedBy;
        }

        public String getIssuedTo() {
            return issuedTo;
        }

        public String getContent() {
            return content;
        }

        public String getKeyPass() {
            return keyPass;
        }

        public String getStorePass() {
            return storePass;
        }

        public String getStoreType() {
            return storeType;
        }

        public String getKeyType() {
            return keyType;
        }

        public Long getLastUpdate() {
            return lastUpdate;
        }

        public String getVaildFrom() {
            return vaildFrom;
        }

        public String getVaildTo() {
            return vaildTo;
        }

        public String getRemark() {
            return remark;
        }

        public int getDefaultStatus() {
            return defaultStatus;
        }

        public String getFileFormat() {
            return fileFormat;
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

        public void setIssuedBy(String issuedBy) {
            this.issuedBy = issuedBy;
        }

        public void setIssuedTo(String issuedTo) {
            this.issuedTo = issuedTo;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setKeyPass(String keyPass) {
            this.keyPass = keyPass;
        }

        public void setStorePass(String storePass) {
            this.storePass = storePass;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }

        public void setKeyType(String keyType) {
            this.keyType = keyType;
        }

        public void setLastUpdate(Long lastUpdate) {
            this.lastUpdate = lastUpdate;
        }

        public void setVaildFrom(String vaildFrom) {
            this.vaildFrom = vaildFrom;
        }

        public void setVaildTo(String vaildTo) {
            this.vaildTo = vaildTo;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setDefaultStatus(int defaultStatus) {
            this.defaultStatus = defaultStatus;
        }

        public void setFileFormat(String fileFormat) {
            this.fileFormat = fileFormat;
        }
    }

    @Override
    public String toString() {
        // Omits certs, so neither certificate content nor passwords appear when a ServiceCerts, or
        // a QueryResult holding one, is logged.
        return "ServiceCerts{" + "serviceId='" + serviceId + '\'' + ", lastLabel=" + lastLabel + '}';
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getLastLabel() {
        return lastLabel;
    }

    /**
     * Returns the stored list itself, not a copy, and null if setCerts was never called.
     */
    public List<Cert> getCerts() {
        return certs;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setLastLabel(String lastLabel) {
        this.lastLabel = lastLabel;
    }

    public void setCerts(List<Cert> certs) {
        this.certs = certs;
    }
}

/*
 * Plain data holder for one branch license record, with a getter and setter per field and no logic
 * or validation, so values are kept exactly as set.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

/**
 * No constructor is declared, so the implicit no-argument constructor plus the setters let it be
 * filled field by field, for example by a JSON binder.
 */
public class BranchLicenseInfo {
    private String id;
    private String serialNo;
    private String licenseInfo;
    private String source;
    private String version;
    private String type;
    private String esn;
    private String softwareID;
    private String importDate;
    private String maintenanceLimit;
    private String status;
    private String revokeTicket;
    /**
     * revokeDate is the only non-String field; as an Integer it can be null, so unboxing it into
     * an int without a check would throw.
     */
    private Integer revokeDate;
    private String keepTime;

    public String getId() {
        return id;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getLicenseInfo() {
        return licenseInfo;
    }

    public String getSource() {
        return source;
    }

    public String getVersion() {
        return version;
    }

    public String getType() {
        return type;
    }

    public String getEsn() {
        return esn;
    }

    public String getSoftwareID() {
        return softwareID;
    }

    public String getImportDate() {
        return importDate;
    }

    public String getMaintenanceLimit() {
        return maintenanceLimit;
    }

    public String getStatus() {
        return status;
    }

    public String getRevokeTicket() {
        return revokeTicket;
    }

    public Integer getRevokeDate() {
        return revokeDate;
    }

    public String getKeepTime() {
        return keepTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setLicenseInfo(String licenseInfo) {
        this.licenseInfo = licenseInfo;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setSoftwareID(String softwareID) {
        this.softwareID = softwareID;
    }

    public void setImportDate(String importDate) {
        this.importDate = importDate;
    }

    public void setMaintenanceLimit(String maintenanceLimit) {
        this.maintenanceLimit = maintenanceLimit;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRevokeTicket(String revokeTicket) {
        this.revokeTicket = revokeTicket;
    }

    public void setRevokeDate(Integer revokeDate) {
        this.revokeDate = revokeDate;
    }

    public void setKeepTime(String keepTime) {
        this.keepTime = keepTime;
    }
}

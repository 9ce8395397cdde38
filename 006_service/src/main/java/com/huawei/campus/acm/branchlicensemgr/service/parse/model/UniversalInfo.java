package com.huawei.campus.acm.branchlicensemgr.service.parse.model;

import java.io.Serializable;

/**
 * UniversalInfo
 *
 */
public class UniversalInfo implements Serializable {
    private static final long serialVersionUID = -7924622599083352857L;

    private String copyright;

    private String licenseSerialNo;

    private String creator;

    /**
     * Kept as unparsed text, so any comparison or date arithmetic must parse it first.
     */
    private String createdTime;

    private String country;

    private String customer;

    private String office;

    private String softwareID;

    /**
     * Also raw text, with no link to the Attribute date fields elsewhere in this package.
     */
    private String swUpgradeDueDate;

    @Override
    public String toString() {
        // Reads each value through its getter, in the same order as the fields are declared. Unset
        // fields print as "null", so a new instance yields nine "null" entries.
        return "UniversalInfo(copyright="
                + this.getCopyright()
                + ", licenseSerialNo="
                + this.getLicenseSerialNo()
                + ", creator="
                + this.getCreator()
                + ", createdTime="
                + this.getCreatedTime()
                + ", country="
                + this.getCountry()
                + ", customer="
                + this.getCustomer()
                + ", office="
                + this.getOffice()
                + ", softwareID="
                + this.getSoftwareID()
                + ", swUpgradeDueDate="
                + this.getSwUpgradeDueDate()
                + ")";
    }

    public String getCopyright() {
        return copyright;
    }

    public String getLicenseSerialNo() {
        return licenseSerialNo;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getCountry() {
        return country;
    }

    public String getCustomer() {
        return customer;
    }

    public String getOffice() {
        return office;
    }

    public String getSoftwareID() {
        return softwareID;
    }

    public String getSwUpgradeDueDate() {
        return swUpgradeDueDate;
    }

    /**
     * None of the setters trims, checks for empty input or rejects null. They store exactly what
     * is passed.
     */
    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setLicenseSerialNo(String licenseSerialNo) {
        this.licenseSerialNo = licenseSerialNo;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public void setSoftwareID(String softwareID) {
        this.softwareID = softwareID;
    }

    public void setSwUpgradeDueDate(String swUpgradeDueDate) {
        this.swUpgradeDueDate = swUpgradeDueDate;
    }
}

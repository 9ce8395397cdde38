/*
 * Holds one set of license validity values as plain fields with getters and setters. The three
 * dates for software, hardware and upgrade and the general end date are kept as unparsed strings.
 * keepDay is a boxed Integer, so it stays null until set.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.model;

import java.io.Serializable;

/**
 * Attribute
 *
 */
public class Attribute implements Serializable {
    private static final long serialVersionUID = -2311972605206818268L;

    private String type;

    private String softwareEndDate;

    private String hardwareEndDate;

    private String upgradeEndDate;

    private String endDate;

    /**
     * Boxed Integer rather than int, so an unset value reads back as null instead of 0, and
     * toString prints it as "null".
     */
    private Integer keepDay;

    @Override
    public String toString() {
        // Prints the values comma-separated inside brackets in a fixed order that differs from
        // field order: type, endDate, keepDay, then the software, hardware and upgrade dates. Any
        // unset field appears as "null", for example "[ null,null,null,null,null,null ]" for a
        // fresh object.
        return "[ "
                + type
                + ","
                + endDate
                + ","
                + keepDay
                + ","
                + softwareEndDate
                + ","
                + hardwareEndDate
                + ","
                + upgradeEndDate
                + " ]";
    }

    public String getType() {
        return type;
    }

    public String getEndDate() {
        return endDate;
    }

    public Integer getKeepDay() {
        return keepDay;
    }

    public String getSoftwareEndDate() {
        return softwareEndDate;
    }

    public String getHardwareEndDate() {
        return hardwareEndDate;
    }

    public String getUpgradeEndDate() {
        return upgradeEndDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setKeepDay(Integer keepDay) {
        this.keepDay = keepDay;
    }

    public void setSoftwareEndDate(String softwareEndDate) {
        this.softwareEndDate = softwareEndDate;
    }

    public void setHardwareEndDate(String hardwareEndDate) {
        this.hardwareEndDate = hardwareEndDate;
    }

    public void setUpgradeEndDate(String upgradeEndDate) {
        this.upgradeEndDate = upgradeEndDate;
    }
}

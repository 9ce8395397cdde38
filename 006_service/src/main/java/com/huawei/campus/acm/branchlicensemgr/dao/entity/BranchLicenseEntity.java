/*
 * Maps table campus_lsn_branch_license to one license record: device ESN, serial number, software
 * ID, version, type, status, source, revoke details, and import and update times.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_branch_license")
public class BranchLicenseEntity implements Serializable {
    private String esn;
    @Id
    private String id;
    /**
     * This is a primitive long, so an unset import date reads as 0 rather than null, unlike the
     * Timestamp updateTime.
     */
    private long importDate;
    private String keepTime;
    private String licenseInfo;
    private String maintenanceLimit;
    private String revokeDate;
    private String revokeTicket;
    private String serialNo;
    private String softwareID;
    private String source;
    private String status;
    private String swUpgradeDueDate;
    private String type;
    private Timestamp updateTime;
    private String version;
}

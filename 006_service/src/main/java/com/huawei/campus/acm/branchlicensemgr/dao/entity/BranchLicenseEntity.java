package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;

@Data
public class BranchLicenseEntity implements Serializable {
    private String esn;
    private String id;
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

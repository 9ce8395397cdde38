package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class LicenseTrailResEntity implements Serializable {
    private String esn;
    private String id;
    private String licenseSeries;
    private String licenseStatus;
    private long onlineTime;
    private String tenantId;
    private int totalTrialNum;
}

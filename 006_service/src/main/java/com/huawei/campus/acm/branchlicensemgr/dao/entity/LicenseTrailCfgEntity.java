package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class LicenseTrailCfgEntity implements Serializable {
    private String licenseSeries;
    private String model;
    private int trialNum;
}

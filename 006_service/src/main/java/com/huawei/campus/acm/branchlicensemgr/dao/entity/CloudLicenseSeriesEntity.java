package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class CloudLicenseSeriesEntity implements Serializable {
    private String seriesCode;
    private Integer validatePeriod;
}

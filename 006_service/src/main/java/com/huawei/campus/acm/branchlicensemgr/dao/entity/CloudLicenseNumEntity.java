package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class CloudLicenseNumEntity implements Serializable {
    private long expiredTime;
    private String id;
    private String series;
    private String status;
    private String tenantId;
    private int totalNum;
}

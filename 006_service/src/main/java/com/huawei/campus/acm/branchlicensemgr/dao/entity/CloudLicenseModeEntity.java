package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class CloudLicenseModeEntity implements Serializable {
    private String id;
    private String mode;
    private long settingTime;
    private String status;
    private String tenantId;
}

package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeviceCDREntity implements Serializable {
    private Integer amount;
    private long countTime;
    private String deviceSeries;
    private String id;
    private String tenantId;
    private String type;
}

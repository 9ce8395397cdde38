package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubLsnDisableStrategyEntity implements Serializable {
    private boolean disableFlag;
    private long expectEndTime;
    private String id;
    private int longestArrears;
    private String tenantId;
}

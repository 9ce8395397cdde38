package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubscribeLsnConsumeEntity implements Serializable {
    private int consumeType;
    private String id;
    private int num;
    private String series;
    private String tenantId;
    private long time;
}

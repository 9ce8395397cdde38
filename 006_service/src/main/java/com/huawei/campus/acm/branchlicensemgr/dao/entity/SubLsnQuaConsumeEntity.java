package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubLsnQuaConsumeEntity implements Serializable {
    private String id;
    private String num;
    private String series;
    private String tenantId;
    private long time;
}

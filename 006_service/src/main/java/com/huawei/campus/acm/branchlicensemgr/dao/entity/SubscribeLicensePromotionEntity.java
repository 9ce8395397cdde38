package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubscribeLicensePromotionEntity implements Serializable {
    private long endTime;
    private Object series;
    private String seriesCode;
    private long startTime;
}

package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubscribeLsnRecordDetailEntity implements Serializable {
    private String id;
    private String recordId;
    private String series;
    private String seriesCode;
    private int seriesNo;
    private Object tenantId;
    private Object validatePeriod;
}

package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubscribeLicenseImportRecordEntity implements Serializable {
    private String code;
    private boolean recycleFlag;
    private Object series;
    private String seriesCode;
    private int seriesNo;
    private String tenantId;
    private String validatePeriod;
}

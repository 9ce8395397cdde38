package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubscribeLicenseRecordEntity implements Serializable {
    private String code;
    private String esn;
    private String failReason;
    private String id;
    private String operator;
    private String product;
    private String serialNo;
    private String softwareID;
    private Boolean success;
    private String tenantId;
    private long time;
    private String version;
}

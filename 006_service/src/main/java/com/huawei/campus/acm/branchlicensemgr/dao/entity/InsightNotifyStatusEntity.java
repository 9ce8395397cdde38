package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class InsightNotifyStatusEntity implements Serializable {
    private String id;
    private String notifyType;
    private String resourceId;
    private String serialNo;
    private String status;
    private String tenantId;
}

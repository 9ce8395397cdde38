package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class CloudLicenseBillEntity implements Serializable {
    private String billType;
    private String id;
    private Object notifyType;
    private Object resourceId;
    private int resourceNum;
    private String tenantId;
}

package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubLsnPackageEntity implements Serializable {
    private long createTime;
    private Object creator;
    private boolean defaultFlag;
    private String description;
    private String id;
    private String licenseSeries;
    private String name;
    private Object tenantId;
    private Object type;
}

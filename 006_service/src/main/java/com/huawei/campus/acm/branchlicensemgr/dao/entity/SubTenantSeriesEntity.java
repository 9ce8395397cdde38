package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubTenantSeriesEntity implements Serializable {
    private String id;
    private String series;
    private int status;
    private String tenantId;
}

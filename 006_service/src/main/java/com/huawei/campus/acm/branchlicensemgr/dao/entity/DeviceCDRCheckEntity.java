package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeviceCDRCheckEntity implements Serializable {
    private String id;
    private Boolean isready;
    private long timestamp;
}

package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class AlarmInfoEntity implements Serializable {
    private String tenantId;
}

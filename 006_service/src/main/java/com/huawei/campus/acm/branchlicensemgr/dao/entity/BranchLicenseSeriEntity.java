package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class BranchLicenseSeriEntity implements Serializable {
    private String id;
    private String serialNo;
    private String series;
    private String totalNum;
    private String usedNum;
}

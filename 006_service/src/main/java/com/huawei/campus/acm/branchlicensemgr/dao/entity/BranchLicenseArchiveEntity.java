package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class BranchLicenseArchiveEntity implements Serializable {
    private Long revokeTime;
    private String status;
}

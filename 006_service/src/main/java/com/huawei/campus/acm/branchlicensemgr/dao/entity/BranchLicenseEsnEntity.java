package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class BranchLicenseEsnEntity implements Serializable {
    private String esn;
    private String id;
    private String ip;
    private int priority;
    public BranchLicenseEsnEntity(Object arg0, String arg1) {
    }
    public BranchLicenseEsnEntity() {
    }
}

package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class TenantEmailConfigEntity implements Serializable {
    private Object customerName;
    private String email;
    private boolean enable;
    private String id;
    private String providerMail;
    private String sendObject;
    private String tenantId;
}

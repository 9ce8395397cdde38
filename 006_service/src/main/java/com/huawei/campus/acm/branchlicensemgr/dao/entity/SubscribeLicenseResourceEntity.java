package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubscribeLicenseResourceEntity implements Serializable {
    private boolean ACLicense;
    private long activationTime;
    private String arrearsDay;
    private boolean campusInsightLicense;
    private boolean cancelRemind;
    private long expiredTime;
    private String id;
    private String maxDayFlag;
    private int mode;
    private Object pkgType;
    private String remain;
    private String series;
    private int status;
    private boolean synced;
    private String tenantId;
    private int type;
    private long unavailableTime;
    private String used;
}

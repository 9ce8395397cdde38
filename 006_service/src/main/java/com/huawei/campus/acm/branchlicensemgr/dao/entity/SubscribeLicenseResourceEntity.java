/*
 * Maps table campus_lsn_resource to a tenant's state for one series: int mode, type and status;
 * activation, expiry and unavailable times; used and remaining amounts; and several boolean flags.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_resource")
public class SubscribeLicenseResourceEntity implements Serializable {
    private boolean ACLicense;
    private long activationTime;
    /**
     * Arrears day, remain and used are all strings, so any numeric work on them needs parsing
     * first.
     */
    private String arrearsDay;
    private boolean campusInsightLicense;
    private boolean cancelRemind;
    private long expiredTime;
    @Id
    private String id;
    private String maxDayFlag;
    private int mode;
    private String pkgType;
    private String remain;
    private String series;
    private int status;
    private boolean synced;
    private String tenantId;
    private int type;
    private long unavailableTime;
    private String used;
}

/*
 * State of one license resource after a status change: ids, series, int mode, status and type, and
 * long times.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubLsnResStatusChangeOutputDto implements Serializable {
    private long activationTime;
    /**
     * arrearsDay, maxDayFlag, remain and used are all strings, so callers must parse them.
     */
    private String arrearsDay;
    private long expiredTime;
    private String id;
    private String maxDayFlag;
    private int mode;
    private String remain;
    private String series;
    private int status;
    private String tenantId;
    private int type;
    private long unavailableTime;
    private String used;
}

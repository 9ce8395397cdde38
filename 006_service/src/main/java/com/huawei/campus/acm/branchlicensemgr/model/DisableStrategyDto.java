/*
 * Lombok data holder tying a tenant and an id to a long expected end time and an int limit.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DisableStrategyDto implements Serializable {
    private long expectEndTime;
    private String id;
    private int longestArrears;
    private String tenantId;
}

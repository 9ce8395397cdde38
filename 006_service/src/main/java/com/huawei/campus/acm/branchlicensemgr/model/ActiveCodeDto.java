/*
 * Serializable activation-code row of code, device ESN, tenant, result code and update time, with
 * Lombok accessors.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ActiveCodeDto implements Serializable {
    private String activeCode;
    private String esn;
    private Object resultCode;
    private String tenantId;
    private long updateTime;
}

/*
 * Non-persistent Lombok bean that pairs a tenant and an int status with a count.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubscribeLsnStatusDto implements Serializable {
    private int count;
    private int status;
    private String tenantId;
}

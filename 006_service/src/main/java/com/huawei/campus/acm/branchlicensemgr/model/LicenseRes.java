/*
 * One tenant license resource, with its activation and last times kept as longs.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class LicenseRes implements Serializable {
    private long activeTime;
    private String id;
    private long lastTime;
    /**
     * Long rather than long, so an absent count stays null instead of 0; usedQuantity behaves the
     * same way.
     */
    private Long remainQuantity;
    private String resType;
    private String status;
    private String tenantId;
    private Long usedQuantity;
}

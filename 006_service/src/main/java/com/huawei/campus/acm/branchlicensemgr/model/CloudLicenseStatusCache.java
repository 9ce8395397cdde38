/*
 * Records a tenant's status with the time of its last update, kept as a long.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CloudLicenseStatusCache implements Serializable {
    private long lastUpdateTime;
    /**
     * Untyped, so readers must cast it.
     */
    private Object status;
    private String tenantId;
}

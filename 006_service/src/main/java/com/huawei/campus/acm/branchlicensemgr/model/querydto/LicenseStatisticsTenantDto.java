/*
 * Per-tenant summary: name, remaining licenses, latest expiry time as a long, and a device
 * quantity held as a double.
 */
package com.huawei.campus.acm.branchlicensemgr.model.querydto;

import java.io.Serializable;

import lombok.Data;

@Data
public class LicenseStatisticsTenantDto implements Serializable {
    private double deviceQuantity;
    private long latestExpireTime;
    private int licenseRemain;
    private String tenantId;
    private String tenantName;
}

/*
 * Per-tenant totals: device count, latest expiry, total remaining, and the distinct series seen.
 */
package com.huawei.campus.acm.branchlicensemgr.model.querydto;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;

@Data
public class TenantLicenseStatisticsDto implements Serializable {
    private Integer deviceQuantity;
    private long latestExpireTime;
    /**
     * Starts empty, so callers can add without a null check, and adding a repeated name leaves one
     * copy.
     */
    private Set<String> series = new HashSet<>();
    private String tenantId;
    private int totalRemain;
}

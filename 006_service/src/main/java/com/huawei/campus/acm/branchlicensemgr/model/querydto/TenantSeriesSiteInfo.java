/*
 * Collects the distinct series and site ids of one tenant.
 */
package com.huawei.campus.acm.branchlicensemgr.model.querydto;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;

@Data
public class TenantSeriesSiteInfo implements Serializable {
    /**
     * Both sets start empty, so adds need no null check, and duplicate values are kept only once.
     */
    private Set<String> series = new HashSet<>();
    private Set<String> siteIds = new HashSet<>();
    private String tenantId;
}

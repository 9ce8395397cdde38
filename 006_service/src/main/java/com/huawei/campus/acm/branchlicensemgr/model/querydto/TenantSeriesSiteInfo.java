package com.huawei.campus.acm.branchlicensemgr.model.querydto;

import java.io.Serializable;
import java.util.Set;

import lombok.Data;

@Data
public class TenantSeriesSiteInfo implements Serializable {
    private Set<String> series;
    private Set<String> siteIds;
    private String tenantId;
}

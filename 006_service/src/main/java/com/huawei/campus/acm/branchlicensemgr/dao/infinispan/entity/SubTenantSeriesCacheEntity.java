/*
 * Serializable holder of one tenant's status for one series, with Lombok-generated accessors and
 * equals.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubTenantSeriesCacheEntity implements Serializable {
    private String series;
    private String status;
    private String tenantId;
}

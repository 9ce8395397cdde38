/*
 * Serializable request to allot a total of one series to a tenant, with Lombok accessors.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class AllotResourceInputDto implements Serializable {
    private String currentUserId;
    private String series;
    private String tenantId;
    private long total;
}

/*
 * Query for a tenant's license resources: keyword, type and status filters, sort, paging, and a
 * query-all flag.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;
import java.util.Collection;

import lombok.Data;

@Data
public class GetSubLsnResInfoInputDto implements Serializable {
    private String keyword;
    private int pageIndex;
    private int pageSize;
    private boolean queryAll;
    private String resourceType;
    private Object sort;
    /**
     * Wildcard element type, so any collection is accepted, and readers must check the element
     * types.
     */
    private Collection<?> status;
    private String tenantId;
}

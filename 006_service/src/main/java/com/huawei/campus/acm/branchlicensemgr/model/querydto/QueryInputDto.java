/*
 * Generic paged query: only the page index and size are typed; the time range, sort and tenant are
 * Object.
 */
package com.huawei.campus.acm.branchlicensemgr.model.querydto;

import java.io.Serializable;

import lombok.Data;

@Data
public class QueryInputDto implements Serializable {
    private Object endTime;
    private int pageIndex;
    private int pageSize;
    private Object sort;
    private Object startTime;
    private Object tenantId;
}

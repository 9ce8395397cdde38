/*
 * Paged query of a tenant's consume records, filtered by type and by a string time range, with an
 * untyped sort.
 */
package com.huawei.campus.acm.branchlicensemgr.model.querydto;

import java.io.Serializable;

import lombok.Data;

@Data
public class QueryConsumeRecordInputDto implements Serializable {
    private String consumeType;
    private String endTime;
    private int pageIndex;
    private int pageSize;
    private Object sort;
    private String startTime;
    private String tenantId;
}

/*
 * Paged search with an untyped keyword, page index and sort; only pageSize is an int.
 */
package com.huawei.campus.acm.branchlicensemgr.model.querydto;

import java.io.Serializable;

import lombok.Data;

@Data
public class QuerySupportResInputDto implements Serializable {
    private Object keyword;
    private Object pageIndex;
    private int pageSize;
    private Object sort;
}

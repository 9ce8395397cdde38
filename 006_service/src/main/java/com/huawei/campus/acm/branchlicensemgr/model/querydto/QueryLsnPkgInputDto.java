/*
 * Paged package search by keyword, name and tenant; pageIndex is untyped while pageSize is an int.
 */
package com.huawei.campus.acm.branchlicensemgr.model.querydto;

import java.io.Serializable;

import lombok.Data;

@Data
public class QueryLsnPkgInputDto implements Serializable {
    private String keyword;
    private String packageName;
    private Object pageIndex;
    private int pageSize;
    private String tenantId;
}

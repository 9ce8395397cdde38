/*
 * Serializable Lombok bean of query criteria; every field except the int pageSize is an untyped
 * Object.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class QueryDto implements Serializable {
    private Object endTime;
    private Object pageIndex;
    private int pageSize;
    private Object sort;
    private Object startTime;
    private Object tenantId;
}

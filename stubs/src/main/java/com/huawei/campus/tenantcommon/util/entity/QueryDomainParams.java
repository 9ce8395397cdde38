// Stand-in for the tenant service's utilities: QueryDomainParams, with the members the licence manager calls.
package com.huawei.campus.tenantcommon.util.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class QueryDomainParams implements Serializable {
    private Object pageIdex;
    private Object pageSize;
    private Object sort;
    private String tenantId;
    private Object userId;
}

/*
 * Paged sync results within the LDAP module: SynResultObj rows with Long times, page index and
 * size, total count, and error code and message.
 */
package com.huawei.campus.ldap.model.input;

import com.huawei.campus.ldap.model.obj.SynResultObj;

import java.util.List;

import lombok.Data;

/**
 * QuerySynResultOutModel
 */
@Data
public class QuerySynResultOutModel {
    private String errCode;
    private String errMsg;
    private Integer pageIndex;
    private Integer pageSize;
    private List<SynResultObj> synResults;
    private Long totalRecords;
}

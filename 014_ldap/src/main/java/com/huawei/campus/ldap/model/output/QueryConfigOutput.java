/*
 * One page of QueryConfigObj rows with page index, page size and an Integer total count, plus an
 * error code and message.
 */
package com.huawei.campus.ldap.model.output;

import com.huawei.campus.ldap.model.dto.QueryConfigObj;

import java.util.List;

import lombok.Data;

/**
 * QueryConfigOutput
 */
@Data
public class QueryConfigOutput {
    private List<QueryConfigObj> data;
    private String errCode;
    private String errMsg;
    private Integer pageIndex;
    private Integer pageSize;
    private Integer totalRecords;
}

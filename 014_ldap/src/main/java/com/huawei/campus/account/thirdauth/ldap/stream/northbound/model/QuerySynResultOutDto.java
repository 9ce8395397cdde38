/*
 * One page of sync results with its index, size and total record count, plus an error code and
 * message.
 */
package com.huawei.campus.account.thirdauth.ldap.stream.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * QuerySynResultOutDto
 */
@Data
public class QuerySynResultOutDto {
    private String errcode;
    private String errmsg;
    private Integer pageIndex;
    private Integer pageSize;
    private List<SynResultDto> synResults;
    private Long totalRecords;
}

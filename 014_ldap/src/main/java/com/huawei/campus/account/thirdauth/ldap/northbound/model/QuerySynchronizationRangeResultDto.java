/*
 * Pairs a SynchronizationRangeOutDto in data with errcode and errmsg strings.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * QuerySynchronizationRangeResultDto
 */
@Data
public class QuerySynchronizationRangeResultDto {
    private SynchronizationRangeOutDto data;
    private String errcode;
    private String errmsg;
}

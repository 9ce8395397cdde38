/*
 * Carries a sync result id with a page index and page size.
 */
package com.huawei.campus.account.thirdauth.ldap.stream.northbound.model;

import lombok.Data;

/**
 * QuerySynResultInDto
 */
@Data
public class QuerySynResultInDto {
    private String id;
    private Integer pageIndex;
    private Integer pageSize;
}

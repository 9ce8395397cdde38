/*
 * Carries keyWord, ldapServerId, pageIndex and pageSize for a paged group query.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * QueryGroupSyncInDto
 */
@Data
public class QueryGroupSyncInDto {
    private String keyWord;
    private String ldapServerId;
    private Integer pageIndex;
    private Integer pageSize;
}

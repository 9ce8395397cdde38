/*
 * Carries id, ldapServerId, pageIndex, pageSize and a sort string, the same shape as
 * QueryRoleMappingDto.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * QuerySynchronizationRangeDto
 */
@Data
public class QuerySynchronizationRangeDto {
    private String id;
    private String ldapServerId;
    private Integer pageIndex;
    private Integer pageSize;
    private String sort;
}

/*
 * Carries id, ldapServerId, pageIndex, pageSize and a sort string for a paged role-mapping query.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * QueryRoleMappingDto
 */
@Data
public class QueryRoleMappingDto {
    private String id;
    private String ldapServerId;
    private Integer pageIndex;
    private Integer pageSize;
    private String sort;
}

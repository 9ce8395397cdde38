/*
 * Carries id, keyWord, ldapServerId, pageIndex, pageSize and a sort string for a paged auth server
 * query.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * QueryLdapAuthServerDto
 */
@Data
public class QueryLdapAuthServerDto {
    private String id;
    private String keyWord;
    private String ldapServerId;
    private Integer pageIndex;
    private Integer pageSize;
    private String sort;
}

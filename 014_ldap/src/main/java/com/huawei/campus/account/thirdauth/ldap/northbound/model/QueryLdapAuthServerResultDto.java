/*
 * Returns a page of LdapAuthServerDto entries in data with pageIndex, pageSize and totalRecords,
 * plus errcode and errmsg strings.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * QueryLdapAuthServerResultDto
 */
@Data
public class QueryLdapAuthServerResultDto {
    private List<LdapAuthServerDto> data;
    private String errcode;
    private String errmsg;
    private Integer pageIndex;
    private Integer pageSize;
    private Integer totalRecords;
}

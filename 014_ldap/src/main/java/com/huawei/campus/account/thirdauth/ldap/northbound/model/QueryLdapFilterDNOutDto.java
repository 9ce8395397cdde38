/*
 * Returns a sourceDN list with filterType, type and serverName, plus errcode and errmsg. It shares
 * the filterType and sourceDN fields with UpdateLdapFilterDNOutDto.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * QueryLdapFilterDNOutDto
 */
@Data
public class QueryLdapFilterDNOutDto {
    private String errcode;
    private String errmsg;
    private Integer filterType;
    private String serverName;
    private List<String> sourceDN;
    private Integer type;
}

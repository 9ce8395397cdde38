/*
 * Holds the filterType and sourceDN fields of UpdateLdapFilterDNInDto, plus errcode and errmsg
 * strings.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * UpdateLdapFilterDNOutDto
 */
@Data
public class UpdateLdapFilterDNOutDto {
    private String errcode;
    private String errmsg;
    private Integer filterType;
    private List<String> sourceDN;
}

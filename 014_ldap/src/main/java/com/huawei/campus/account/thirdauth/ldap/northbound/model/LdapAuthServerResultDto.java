/*
 * Pairs one LdapAuthServerDto in data with errcode and errmsg strings.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * LdapAuthServerResultDto
 */
@Data
public class LdapAuthServerResultDto {
    private LdapAuthServerDto data;
    private String errcode;
    private String errmsg;
}

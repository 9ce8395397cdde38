/*
 * Pairs a DeleteLdapAuthServerResultDto payload in data with errcode and errmsg strings, all
 * reached through Lombok @Data accessors.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * DeleteLdapAuthServerResult
 */
@Data
public class DeleteLdapAuthServerResult {
    private DeleteLdapAuthServerResultDto data;
    private String errcode;
    private String errmsg;
}

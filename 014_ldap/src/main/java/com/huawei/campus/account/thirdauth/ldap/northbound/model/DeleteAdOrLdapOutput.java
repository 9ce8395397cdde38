/*
 * Response envelope with errcode, errmsg and the split delete outcome as data.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * DeleteAdOrLdapOutput
 */
@Data
public class DeleteAdOrLdapOutput {
    private DeleteAdOrLdapOutputData data;
    private String errcode;
    private String errmsg;
}

/*
 * Response envelope with errcode and errmsg beside a data object holding the created id.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * CreateAdOrLdapConnectParaOutput
 */
@Data
public class CreateAdOrLdapConnectParaOutput {
    private CreateAdOrLdapConnectParaOutputData data;
    private String errcode;
    private String errmsg;
}

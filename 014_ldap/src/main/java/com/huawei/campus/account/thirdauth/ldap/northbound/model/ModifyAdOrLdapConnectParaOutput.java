/*
 * Pairs a CreateAdOrLdapConnectParaOutputData in data with errcode and errmsg strings.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * ModifyAdOrLdapConnectParaOutput
 */
@Data
public class ModifyAdOrLdapConnectParaOutput {
    private CreateAdOrLdapConnectParaOutputData data;
    private String errcode;
    private String errmsg;
}

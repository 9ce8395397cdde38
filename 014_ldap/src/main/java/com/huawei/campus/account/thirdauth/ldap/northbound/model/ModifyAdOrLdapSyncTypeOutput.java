/*
 * Pairs a ModifyAdOrLdapSyncTypeOutputData in data with errcode and errmsg strings.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * ModifyAdOrLdapSyncTypeOutput
 */
@Data
public class ModifyAdOrLdapSyncTypeOutput {
    private ModifyAdOrLdapSyncTypeOutputData data;
    private String errcode;
    private String errmsg;
}

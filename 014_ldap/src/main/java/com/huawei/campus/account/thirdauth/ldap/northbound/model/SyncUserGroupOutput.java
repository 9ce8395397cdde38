/*
 * Holds only errcode and errmsg strings, like ImmediatelyImmediatelyOutput.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * SyncUserGroupOutput
 */
@Data
public class SyncUserGroupOutput {
    private String errcode;
    private String errmsg;
}

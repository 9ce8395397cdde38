/*
 * Holds only errcode and errmsg strings and has no data payload.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * ImmediatelyImmediatelyOutput
 */
@Data
public class ImmediatelyImmediatelyOutput {
    private String errcode;
    private String errmsg;
}

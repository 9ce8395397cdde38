/*
 * Pairs a QueryChildrenOutputData in data with errcode and errmsg strings.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * QueryChildrenOutput
 */
@Data
public class QueryChildrenOutput {
    private QueryChildrenOutputData data;
    private String errcode;
    private String errmsg;
}

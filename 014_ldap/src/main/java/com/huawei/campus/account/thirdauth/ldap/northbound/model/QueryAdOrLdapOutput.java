/*
 * Returns a page of QueryAdOrLdapObject rows in data, with pageIndex, pageSize, totalRecords, and
 * errcode and errmsg strings.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * QueryAdOrLdapOutput
 */
@Data
public class QueryAdOrLdapOutput {
    private List<QueryAdOrLdapObject> data;
    private String errcode;
    private String errmsg;
    private Integer pageIndex;
    private Integer pageSize;
    private Integer totalRecords;
}

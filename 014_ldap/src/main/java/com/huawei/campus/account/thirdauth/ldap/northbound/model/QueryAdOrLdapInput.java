/*
 * Holds query parameters: id, keyword, pageindex, pagesize, a sorted string and a list of Integer
 * syncType values.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * QueryAdOrLdapInput
 */
@Data
public class QueryAdOrLdapInput {
    private String id;
    private String keyword;
    private Integer pageindex;
    private Integer pagesize;
    private String sorted;
    private List<Integer> syncType;
}

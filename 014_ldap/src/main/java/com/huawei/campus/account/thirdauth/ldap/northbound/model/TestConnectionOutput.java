/*
 * Pairs a TestConnectionOutputDto in data with errcode and an Integer named testRestult, and it
 * has no errmsg field.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * TestConnectionOutput
 */
@Data
public class TestConnectionOutput {
    private TestConnectionOutputDto data;
    private String errcode;
    private Integer testRestult;
}

/*
 * Pairs a serverIp with its connectResult string.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * TestConnectionResult
 */
@Data
public class TestConnectionResult {
    private String connectResult;
    private String serverIp;
}

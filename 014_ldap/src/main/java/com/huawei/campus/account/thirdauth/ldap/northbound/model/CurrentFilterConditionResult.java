/*
 * Wraps one string, jointResult, as the data of a filter-condition result.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * CurrentFilterConditionResult
 */
@Data
public class CurrentFilterConditionResult {
    private String jointResult;
}

/*
 * Request body carrying the list of FilterCondition entries to remove.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * DeleteCurrentFilterConditionDto
 */
@Data
public class DeleteCurrentFilterConditionDto {
    private List<FilterCondition> currentFilterCondition;
}

/*
 * Pairs a groupName with its result string for one group operation.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * GroupOperationResultDto
 */
@Data
public class GroupOperationResultDto {
    private String groupName;
    private String result;
}

/*
 * Holds group delete outcomes as a failList and a successList of GroupOperationResultDto.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * DeleteGroupResult
 */
@Data
public class DeleteGroupResult {
    private List<GroupOperationResultDto> failList;
    private List<GroupOperationResultDto> successList;
}

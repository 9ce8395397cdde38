/*
 * Pairs a DeleteSynchronizationRangeResult in data with errcode and errmsg strings.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * DeleteSynchronizationRangeResultDto
 */
@Data
public class DeleteSynchronizationRangeResultDto {
    private DeleteSynchronizationRangeResult data;
    private String errcode;
    private String errmsg;
}

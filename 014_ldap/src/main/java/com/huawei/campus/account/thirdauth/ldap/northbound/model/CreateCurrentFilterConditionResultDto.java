/*
 * Response envelope pairing errcode and errmsg with a CurrentFilterConditionResult that holds the
 * joined result string.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * CreateCurrentFilterConditionResultDto
 */
@Data
public class CreateCurrentFilterConditionResultDto {
    private CurrentFilterConditionResult data;
    private String errcode;
    private String errmsg;
}

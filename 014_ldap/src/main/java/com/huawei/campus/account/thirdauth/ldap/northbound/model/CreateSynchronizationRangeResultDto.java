/*
 * Response envelope with errcode, errmsg and the created SynchronizationRangeDto as data.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * CreateSynchronizationRangeResultDto
 */
@Data
public class CreateSynchronizationRangeResultDto {
    private SynchronizationRangeDto data;
    private String errcode;
    private String errmsg;
}

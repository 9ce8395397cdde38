/*
 * Lists SynchronizationRangeDto entries in syncRangeList with an Integer total count.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * SynchronizationRangeOutDto
 */
@Data
public class SynchronizationRangeOutDto {
    private List<SynchronizationRangeDto> syncRangeList;
    private Integer total;
}

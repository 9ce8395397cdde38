/*
 * Groups a list of ids with one ldapServerId, the same shape as DeleteRoleMappingIdListDto.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * DeleteSynchronizationRangeIdListDto
 */
@Data
public class DeleteSynchronizationRangeIdListDto {
    private List<String> ids;
    private String ldapServerId;
}

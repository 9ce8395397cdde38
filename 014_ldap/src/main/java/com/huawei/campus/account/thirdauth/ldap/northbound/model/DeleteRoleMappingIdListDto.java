/*
 * Groups a list of ids with one ldapServerId in a Lombok @Data bean.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * DeleteRoleMappingIdListDto
 */
@Data
public class DeleteRoleMappingIdListDto {
    private List<String> ids;
    private String ldapServerId;
}

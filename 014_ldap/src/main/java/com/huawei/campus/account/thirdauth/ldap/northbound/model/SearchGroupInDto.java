/*
 * Carries groupName, groupType and ldapServerId for a group search.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * SearchGroupInDto
 */
@Data
public class SearchGroupInDto {
    private String groupName;
    private String groupType;
    private String ldapServerId;
}

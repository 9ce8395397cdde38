/*
 * Group search criteria on one LDAP server: group name, group type and server id.
 */
package com.huawei.campus.ldap.model.dto.externalgroup;

import lombok.Data;

/**
 * SearchGroupInput
 */
@Data
public class SearchGroupInput {
    private String groupName;
    private String groupType;
    private String ldapServerId;
}

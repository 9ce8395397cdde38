/*
 * Describes one group by id, groupType, pathName and ldapServerId, plus a Boolean isAdded; the
 * group query and search results list it.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * GroupInfoDto
 */
@Data
public class GroupInfoDto {
    private String groupType;
    private String id;
    private Boolean isAdded;
    private String ldapServerId;
    private String pathName;
}

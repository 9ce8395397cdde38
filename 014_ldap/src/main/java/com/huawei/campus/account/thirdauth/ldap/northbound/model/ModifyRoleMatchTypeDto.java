/*
 * Pairs an ldapServerId with an Integer roleMatchType in a Lombok @Data bean.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * ModifyRoleMatchTypeDto
 */
@Data
public class ModifyRoleMatchTypeDto {
    private String ldapServerId;
    private Integer roleMatchType;
}

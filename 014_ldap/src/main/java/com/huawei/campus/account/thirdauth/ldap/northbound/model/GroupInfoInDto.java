/*
 * Holds the groupType and pathName of one group, as listed by GroupInfoList.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * GroupInfoInDto
 */
@Data
public class GroupInfoInDto {
    private String groupType;
    private String pathName;
}

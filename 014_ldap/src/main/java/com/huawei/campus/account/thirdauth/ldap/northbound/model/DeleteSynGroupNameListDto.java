/*
 * Carries a list of group name strings in the groupName field, with Lombok @Data accessors.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * DeleteSynGroupNameListDto
 */
@Data
public class DeleteSynGroupNameListDto {
    private List<String> groupName;
}

/*
 * Carries a list of LDAP server ids in ldapServerIdList.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * SyncUserGroupInput
 */
@Data
public class SyncUserGroupInput {
    private List<String> ldapServerIdList;
}

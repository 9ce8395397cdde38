/*
 * Carries a list of LDAP server ids and a Boolean forceSyncEnable field in a Lombok @Data bean.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * ImmediatelyImmediatelyInput
 */
@Data
public class ImmediatelyImmediatelyInput {
    private Boolean forceSyncEnable;
    private List<String> ldapServerIdList;
}

/*
 * Carries a SyncTypePara together with an Integer type, reached through Lombok @Data accessors.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * ModifyAdOrLdapSyncTypeInput
 */
@Data
public class ModifyAdOrLdapSyncTypeInput {
    private SyncTypePara syncTypePara;
    private Integer type;
}

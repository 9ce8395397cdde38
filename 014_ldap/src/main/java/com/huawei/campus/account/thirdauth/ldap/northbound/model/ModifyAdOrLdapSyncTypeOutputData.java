/*
 * Pairs an id string with a SyncTypePara in a Lombok @Data bean.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * ModifyAdOrLdapSyncTypeOutputData
 */
@Data
public class ModifyAdOrLdapSyncTypeOutputData {
    private String id;
    private SyncTypePara syncTypePara;
}

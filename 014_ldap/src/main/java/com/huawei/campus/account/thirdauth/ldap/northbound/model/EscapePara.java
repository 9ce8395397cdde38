/*
 * Wraps a single Integer field, authPassOnLdapMalfunction, and SyncTypePara nests it.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * EscapePara
 */
@Data
public class EscapePara {
    private Integer authPassOnLdapMalfunction;
}

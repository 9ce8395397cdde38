/*
 * Lombok data class holding a tenant id, an LDAP server id and the server name.
 */
package com.huawei.campus.ldap.model.dto;

import lombok.Data;

@Data
public class ImmediatelySyncOut {
    String tenantId;

    String ldapServerId;

    String ldapServerName;
}

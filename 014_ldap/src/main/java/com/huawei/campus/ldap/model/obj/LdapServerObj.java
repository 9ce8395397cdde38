package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * LdapServerObj
 */
@Data
public class LdapServerObj {
    private String id;
    private String tenantId;
}

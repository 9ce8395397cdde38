package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * LdapSynchronizeSchedulerObj
 */
@Data
public class LdapSynchronizeSchedulerObj {
    private String ldapServerId;
}

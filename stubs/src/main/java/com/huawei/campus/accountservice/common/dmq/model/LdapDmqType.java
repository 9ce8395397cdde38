package com.huawei.campus.accountservice.common.dmq.model;

/**
 * Stand-in for the account service's LDAP config change kinds
 */
public enum LdapDmqType {
    CREATE, MODIFY, DELETE
}

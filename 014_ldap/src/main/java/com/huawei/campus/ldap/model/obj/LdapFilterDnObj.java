package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * LdapFilterDnObj
 */
@Data
public class LdapFilterDnObj {
}

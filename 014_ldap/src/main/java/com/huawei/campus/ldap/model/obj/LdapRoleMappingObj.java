package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * LdapRoleMappingObj
 */
@Data
public class LdapRoleMappingObj {
}

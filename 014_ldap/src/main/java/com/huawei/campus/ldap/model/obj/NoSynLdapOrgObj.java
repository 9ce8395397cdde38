package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * NoSynLdapOrgObj
 */
@Data
public class NoSynLdapOrgObj {
}

package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * LdapOrgAssociationObj
 */
@Data
public class LdapOrgAssociationObj {
}

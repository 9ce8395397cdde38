package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * LdapSchemaMappingObjForIae
 */
@Data
public class LdapSchemaMappingObjForIae {
}

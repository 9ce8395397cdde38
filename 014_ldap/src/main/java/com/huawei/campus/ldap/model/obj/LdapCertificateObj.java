package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * LdapCertificateObj
 */
@Data
public class LdapCertificateObj {
}

// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: the formulas that derive a user's group from its directory attributes.
package com.huawei.campus.ldap.entity;

import lombok.Data;

@Data
public class OrgMappingParaObj {
    private String userOrgFormula;

    private String extUserOrgFormula;
}

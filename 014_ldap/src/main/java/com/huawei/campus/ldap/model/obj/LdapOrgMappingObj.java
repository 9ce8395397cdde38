package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * LdapOrgMappingObj, as sent to and taken from the auth engine, with the fields of its entity
 */
@Data
public class LdapOrgMappingObj {
    private String ldapServerId;
    private String modelName;
    private String modelDesc;
    private String organizationPrefix;
    private String organizationUserPrefix;
    private String organizationExtUserPrefix;
    private String parentOrgFormula;
    private String userOrgFormula;
    private String extUserOrgFormula;
    private String parentOrgAttr;
    private String belongOrgAttr;
    private String extBelongOrgAttr;
}

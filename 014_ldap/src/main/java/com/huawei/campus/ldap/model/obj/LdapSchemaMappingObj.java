/*
 * Maps LDAP attribute and object class names to the fields of accounts, users, extended users,
 * groups and organizations. It also holds login, PKI, valid-period and CRL settings. Flags are
 * Integer, so a value absent from the input stays null.
 */
package com.huawei.campus.ldap.model.obj;

import java.util.List;

import lombok.Data;

/**
 * LdapSchemaMappingObj
 */
@Data
public class LdapSchemaMappingObj {
    private String accountExtName;
    private String accountName;
    private String adminEmail;
    private String crlClassStr;
    private String crlFilename;
    /**
     * Custom attributes form an open list of UserLdapFieldRelObj, unlike the ten fixed customField
     * strings of LdapSchemaMappingObjForIae.
     */
    private List<UserLdapFieldRelObj> customFields;
    private Integer enableUserExt;
    private Integer enableValidPeriod;
    private String extBelongOrgAttr;
    private String extUserOrgFormula;
    private Integer forcePkiAuth;
    private String groupClassStr;
    private String groupName;
    private String guidName;
    private String ldapServerId;
    private Integer loginType;
    private String mobile;
    private String organizationClassStr;
    private String organizationDescription;
    private String organizationName;
    private Integer overManualRecord;
    private String phone;
    private String title;
    private Integer type;
    private String userBelongGroup;
    private String userClassStr;
    private String userDescription;
    private String userEmail;
    private String userExtClassStr;
    private String userExtName;
    private String userName;
    private String validPeriodField;
    private String validPeriodFormat;
    private String validPeriodLocale;
    private String validPeriodType;
}

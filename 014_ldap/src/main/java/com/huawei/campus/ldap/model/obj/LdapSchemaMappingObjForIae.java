/*
 * Holds the schema mapping in the form LdapSchemaMappingObjForIae carries: attribute and class
 * names plus login, PKI, valid-period, CRL and ext-user settings. Flags here are primitive int or
 * boolean, so a field missing from the input stays 0 or false instead of null.
 */
package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * LdapSchemaMappingObjForIae, as sent to and taken from the auth engine, with the fields of its entity
 */
@Data
public class LdapSchemaMappingObjForIae {
    private String ldapServerId;
    private int type;
    private String organizationClassStr;
    private String guidName;
    private String adminEmail;
    private String organizationName;
    private String organizationDescription;
    private String userName;
    private String userClassStr;
    private String accountName;
    private String title;
    private String userBelongGroup;
    private String phone;
    private String userEmail;
    private String mobile;
    private String userDescription;
    private String userExtName;
    private String userExtClassStr;
    private int enableUserExt;
    private String accountExtName;
    /**
     * adGroupPrefix and syncExpiredAccount appear here but not in LdapSchemaMappingObj.
     */
    private String adGroupPrefix;
    private int syncExpiredAccount;
    private String groupClassStr;
    private int enableValidPeriod;
    private String groupName;
    private String validPeriodField;
    private String validPeriodFormat;
    private String validPeriodType;
    private String validPeriodLocale;
    private String crlFilename;
    private String crlClassStr;
    /**
     * Custom attributes are ten fixed string slots; declaration order does not follow their
     * numbers.
     */
    private String customField1;
    private String customField2;
    private String customField6;
    private String customField7;
    private String customField8;
    private String customField3;
    private String customField4;
    private String customField5;
    private String customField9;
    private String customField10;
    private int loginType;
    /**
     * A boolean here, while NoSynLdapOrgObj holds tacacsLoginFlag as an Integer.
     */
    private boolean tacacsLoginFlag;
    private int forcePkiAuth;
    private int overManualRecord;
}

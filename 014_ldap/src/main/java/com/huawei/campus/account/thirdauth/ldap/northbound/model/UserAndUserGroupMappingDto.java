/*
 * Holds mapping settings as strings. These include names for the account, user, group and
 * organization fields, and class strings such as userClassStr, groupClassStr,
 * organizationClassStr, userExtClassStr and crlClassStr. It also holds contact fields and a
 * CustomFieldMapping list, plus Integer fields such as type, loginType, enableUserExt and
 * enableValidPeriod. Lombok @Data gives every field a getter and a setter.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * UserAndUserGroupMappingDto
 */
@Data
public class UserAndUserGroupMappingDto {
    private String accountExtName;
    private String accountName;
    private String adminEmail;
    private String crlClassStr;
    private String crlFilename;
    private Integer enableUserExt;
    private Integer enableValidPeriod;
    private String extBelongOrgAttr;
    private List<CustomFieldMapping> fields;
    private Integer forcePkiAuth;
    private String groupClassStr;
    private String groupName;
    private String guidName;
    private Integer loginType;
    private String mobile;
    private String organizationClassStr;
    private String organizationDescription;
    private String organizationName;
    private Integer overManualRecord;
    private String phone;
    private Integer syncExpiredAccount;
    private Integer tacacsLoginFlag;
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
}

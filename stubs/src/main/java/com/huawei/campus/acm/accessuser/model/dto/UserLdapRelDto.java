package com.huawei.campus.acm.accessuser.model.dto;

import lombok.Data;

/**
 * Stand-in for the UserLdapRelDto data class of a service outside this project
 */
@Data
public class UserLdapRelDto {
    private String attrId;
    private String id;
    private String ldapAttrId;
    private String ldapServerId;
    private String tenantId;
}

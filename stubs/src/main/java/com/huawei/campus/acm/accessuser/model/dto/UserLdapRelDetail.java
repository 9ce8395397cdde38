package com.huawei.campus.acm.accessuser.model.dto;

import lombok.Data;

/**
 * Stand-in for the UserLdapRelDetail data class of a service outside this project
 */
@Data
public class UserLdapRelDetail {
    private String attrId;
    private Integer attrOrder;
    private String customFieldId;
    private String customFieldName;
    private String ldapAttrId;
}

/*
 * Ties a custom field id to an LDAP attribute by id, name, value and display order.
 */
package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * UserLdapFieldRelObj
 */
@Data
public class UserLdapFieldRelObj {
    private String attrId;
    private String attrName;
    private Integer attrOrder;
    private String attrValue;
    private String customFieldId;
}

/*
 * Links an attribute id to a custom field, with a value and a boxed, nullable order.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * CustomFieldMapping
 */
@Data
public class CustomFieldMapping {
    private String attrId;
    private Integer attrOrder;
    private String customFieldId;
    private String customFieldName;
    private String value;
}

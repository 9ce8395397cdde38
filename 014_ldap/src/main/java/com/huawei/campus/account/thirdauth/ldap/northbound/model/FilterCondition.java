/*
 * Holds one condition (attribute, relation, condiValue, relateType) with its id and ldapServerId,
 * and the role-mapping DTOs hold lists of it.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * FilterCondition
 */
@Data
public class FilterCondition {
    private String attribute;
    private String condiValue;
    private String id;
    private String ldapServerId;
    private Integer relateType;
    private String relation;
}

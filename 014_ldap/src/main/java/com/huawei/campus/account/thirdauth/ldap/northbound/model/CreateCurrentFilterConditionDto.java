/*
 * Describes one filter condition as four strings: attribute, relation, condiValue and synCondi.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * CreateCurrentFilterConditionDto
 */
@Data
public class CreateCurrentFilterConditionDto {
    private String attribute;
    private String condiValue;
    private String relation;
    private String synCondi;
}

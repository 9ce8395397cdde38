// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: one attribute condition of a role mapping.
package com.huawei.campus.ldap.entity;

import lombok.Data;

@Data
public class FilterConditionObj {
    private String attribute;

    private String relation;

    private String condiValue;
}

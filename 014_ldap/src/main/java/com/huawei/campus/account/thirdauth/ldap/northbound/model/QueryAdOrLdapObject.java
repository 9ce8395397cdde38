/*
 * Pairs a ThirdAuthObject with an Integer synResult for one row of QueryAdOrLdapOutput.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * QueryAdOrLdapObject
 */
@Data
public class QueryAdOrLdapObject {
    private Integer synResult;
    private ThirdAuthObject thirdAuthObject;
}

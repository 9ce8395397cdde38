/*
 * Carries only the id returned for a created connection.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * CreateAdOrLdapConnectParaOutputData
 */
@Data
public class CreateAdOrLdapConnectParaOutputData {
    private String id;
}

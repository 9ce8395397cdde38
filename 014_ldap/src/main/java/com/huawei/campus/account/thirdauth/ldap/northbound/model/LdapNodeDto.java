/*
 * Describes one tree node by its dn, id and name strings.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * LdapNodeDto
 */
@Data
public class LdapNodeDto {
    private String dn;
    private String id;
    private String name;
}

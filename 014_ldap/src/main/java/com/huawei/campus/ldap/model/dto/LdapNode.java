/*
 * A node of the LDAP tree; the all-fields constructor takes distinguishedName, id and name in that
 * order.
 */
package com.huawei.campus.ldap.model.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * LdapNode
 */
@NoArgsConstructor
@AllArgsConstructor
@Data
public class LdapNode {
    private String distinguishedName;
    private String id;
    private String name;
}

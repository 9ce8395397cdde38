/*
 * Pairs two formula strings in one Lombok object; both start null.
 */
package com.huawei.campus.ldap.service.synchronizer.model;

import lombok.Data;

@Data
public class UserBelongOrgFormula {
    private String userOrgFormula;

    private String extUserOrgFormula;
}

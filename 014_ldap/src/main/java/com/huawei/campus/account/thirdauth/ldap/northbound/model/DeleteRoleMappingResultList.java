/*
 * Holds id, name and result strings for one entry of the lists in DeleteRoleMappingResult.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * DeleteRoleMappingResultList
 */
@Data
public class DeleteRoleMappingResultList {
    private String id;
    private String name;
    private String result;
}

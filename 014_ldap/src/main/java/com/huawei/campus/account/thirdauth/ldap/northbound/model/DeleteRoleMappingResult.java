/*
 * Lists DeleteRoleMappingResultList entries in failList and successList, and both lists stay null
 * until they are set.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * DeleteRoleMappingResult
 */
@Data
public class DeleteRoleMappingResult {
    private List<DeleteRoleMappingResultList> failList;
    private List<DeleteRoleMappingResultList> successList;
}

/*
 * Request body for creating a synchronization range. Filtering can come both as the String
 * filterCondition and as the syncFilterCondition list. The localSourceDn field is a boxed Integer
 * that stays null until set.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * CreateSynchronizationRangeDto
 */
@Data
public class CreateSynchronizationRangeDto {
    private String condiGroups;
    private String condiOu;
    private String destUserOrganizationId;
    private String filterCondition;
    private String ldapServerId;
    private Integer localSourceDn;
    private String name;
    private String sourceOuDn;
    private String sourceRootDn;
    private String sourceUserDn;
    private List<SyncFilterCondition> syncFilterCondition;
}

/*
 * Describes one synchronization range under an ldapServerId: id, name, priority, source DN
 * strings, condiOu, condiGroups and filterCondition, a SyncFilterCondition list, and the
 * destination organization by id and name. It matches the fields of ModifySynchronizationRangeDto
 * but adds id and destUserOrganizationName and has no modifyType.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * SynchronizationRangeDto
 */
@Data
public class SynchronizationRangeDto {
    private String condiGroups;
    private String condiOu;
    private String destUserOrganizationId;
    private String destUserOrganizationName;
    private String filterCondition;
    private String id;
    private String ldapServerId;
    private Integer localSourceDn;
    private String name;
    private Integer priority;
    private String sourceOuDn;
    private String sourceRootDn;
    private String sourceUserDn;
    private List<SyncFilterCondition> syncFilterCondition;
}

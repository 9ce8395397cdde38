/*
 * Describes a synchronization range change under one ldapServerId. It holds source DN strings,
 * condiOu, condiGroups and filterCondition, a SyncFilterCondition list, a destination organization
 * id, and priority and modifyType.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * ModifySynchronizationRangeDto
 */
@Data
public class ModifySynchronizationRangeDto {
    private String condiGroups;
    private String condiOu;
    private String destUserOrganizationId;
    private String filterCondition;
    private String ldapServerId;
    private Integer localSourceDn;
    private String modifyType;
    private String name;
    private Integer priority;
    private String sourceOuDn;
    private String sourceRootDn;
    private String sourceUserDn;
    private List<SyncFilterCondition> syncFilterCondition;

    /**
     * This is a fluent setter for sourceUserDn that returns this, so calls can chain. The Lombok
     * setSourceUserDn writes the same field but returns void.
     */
    public ModifySynchronizationRangeDto sourceUserDn(String dn) {
        this.sourceUserDn = dn;
        return this;
    }
}

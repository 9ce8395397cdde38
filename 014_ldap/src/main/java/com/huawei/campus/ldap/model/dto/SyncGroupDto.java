/*
 * Groups the LDAP server ids that belong to one tenant; Lombok generates getters and setters.
 */
package com.huawei.campus.ldap.model.dto;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * 用于结合一个租户下的多个配置
 *
 *
 */
@Getter
@Setter
public class SyncGroupDto {
    String tenantId;

    String tenantName;

    List<String> ldapServerIds;

    /**
     * Leaves out tenantName, so two groups that differ only in name print the same.
     */
    @Override
    public String toString() {
        return "SyncGroupDto{" + "tenantId='" + tenantId + '\'' + ", ldapServerIds=" + ldapServerIds + '}';
    }
}

/*
 * Lombok-generated getters and setters carry the parameters of an immediate sync request: tenant,
 * LDAP server, schedule mode, account scope and a force flag.
 */
package com.huawei.campus.ldap.model.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * 立即同步参数
 *
 */

@Getter
@Setter
public class ImmediatelySyncDto {
    /**
     * 组织id
     */
    String tenantId;

    /**
     * 组织名称
     */
    String tenantName;

    /**
     * 外部认证源id
     */
    String ldapServerId;

    /**
     * 同步调度方式
     */
    Integer syncScheduler;

    /**
     * 用户是否全部同步
     */
    Integer syncAccount;

    /**
     * 是否是强制同步
     */
    boolean forceSyncEnable;

    /**
     * Prints only tenantId, ldapServerId, syncScheduler and syncAccount; tenantName and
     * forceSyncEnable do not appear in the output.
     */
    @Override
    public String toString() {
        return "ImmediatelySyncDto{" +
                "tenantId='" + tenantId + '\'' +
                ", ldapServerId='" + ldapServerId + '\'' +
                ", syncScheduler=" + syncScheduler +
                ", syncAccount=" + syncAccount +
                '}';
    }
}

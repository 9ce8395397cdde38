/*
 * Describes one critical scheme that an authentication profile can carry: its id, name, VLAN,
 * separate acl and aclv6 rule sets and a uclgroup.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 认证策略配置下推信息 关键缺省方案 class name:MgrOrchCriticalScheme
 */
@Getter
@Setter
public class MgrOrchCriticalScheme implements Serializable {
    private static final long serialVersionUID = 1L;

    // 方案ID
    private String criticalSchemeId;

    // 方案名称
    private String criticalSchemeName;

    // 关键VLAN
    private int vlan;

    // ACL下推
    private MgrOrchCriticalSchemeACLEntity acl;

    // ACLv6下推
    private MgrOrchCriticalSchemeACLEntity aclv6;

    // uclgroup entity
    private MgrOrchCriticalSchemeUclGroupEntity uclgroup;

    /**
     * Prints only id and name, so the VLAN, both ACLs and the uclgroup do not appear when a
     * profile is logged.
     */
    @Override
    public String toString() {
        return "criticalSchemeId is { id" + criticalSchemeId + " name" + criticalSchemeName + "}";
    }
}

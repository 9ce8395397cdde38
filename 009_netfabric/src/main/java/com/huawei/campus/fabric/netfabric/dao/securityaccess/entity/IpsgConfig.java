/*
 * Serializable holder for a single IP Source Guard enable flag, with Lombok-generated accessors
 * and an empty constructor.
 */
package com.huawei.campus.fabric.netfabric.dao.securityaccess.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * IP Source Guard
 *
 */
@Data
@NoArgsConstructor
public class IpsgConfig implements Serializable {
    /**
     * 序列化版本UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * IPSG使能
     */
    private boolean ipsgEnable;

    /**
     * Sets only the enable flag.
     */
    public IpsgConfig(boolean newIpsgEnable) {
        this.ipsgEnable = newIpsgEnable;
    }
}

/*
 * Serializable holder for a single mDNS snooping enable flag. Lombok generates its accessors,
 * equality methods and empty constructor.
 */
package com.huawei.campus.fabric.netfabric.dao.securityaccess.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * MDNS Snooping
 *
 */
@Data
@NoArgsConstructor
public class MdnsSnoopingConfig implements Serializable {
    /**
     * 序列化版本UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * MDNS Snooping使能
     */
    private boolean mdnsSnoopingEnable;

    /**
     * Sets only the enable flag.
     */
    public MdnsSnoopingConfig(boolean newMdnsSnoopingEnable) {
        this.mdnsSnoopingEnable = newMdnsSnoopingEnable;
    }
}

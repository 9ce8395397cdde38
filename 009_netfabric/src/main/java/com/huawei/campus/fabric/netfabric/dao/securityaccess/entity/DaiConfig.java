/*
 * Holds dynamic ARP inspection settings: an enable flag, a bdId and a VXLAN flag. Lombok generates
 * the accessors, equals/hashCode and the empty constructor.
 */
package com.huawei.campus.fabric.netfabric.dao.securityaccess.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 动态arp防护
 *
 */
@Data
@NoArgsConstructor
public class DaiConfig implements Serializable {
    /**
     * 序列化版本UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * DAI使能
     */
    private boolean daiEnable;

    /**
     * bdId
     */
    private Integer bdId;

    /**
     * VXLAN网络
     */
    private boolean vxlanNet;

    /**
     * Copies bdId and vxlanNet from the given config and sets only the enable flag. daiConfig must
     * be non-null, because its fields are read directly.
     */
    public DaiConfig(DaiConfig daiConfig, boolean daiEnable) {
        this.daiEnable = daiEnable;
        this.bdId = daiConfig.bdId;
        this.vxlanNet = daiConfig.vxlanNet;
    }
}

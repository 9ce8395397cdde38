/*
 * Holds ND snooping settings: an enable flag, an uplink port, a bdId and VXLAN and relay flags.
 * These are the same fields as the DHCP snooping config, and Lombok supplies the accessors and the
 * empty constructor.
 */
package com.huawei.campus.fabric.netfabric.dao.securityaccess.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * ND Snooping
 *
 */
@Data
@NoArgsConstructor
public class NdSnoopingConfig implements Serializable {
    /**
     * 序列化版本UID
     */
    private static final long serialVersionUID = 1L;
    /**
     * ND Snooping使能
     */
    private boolean ndSnoopingEnable;

    /**
     * 上行端口
     */
    private String upPort;

    /**
     * bdId
     */
    private Integer bdId;

    /**
     * VXLAN网络
     */
    private boolean vxlanNet;

    /**
     * dhcp relay
     */
    private boolean dhcpRelay;

    /**
     * Copies upPort, bdId, vxlanNet and dhcpRelay from the given config and replaces only the
     * enable flag with newNdSnooping. The source must be non-null.
     */
    public NdSnoopingConfig(NdSnoopingConfig ndSnoopingConfig, boolean newNdSnooping) {
        this.ndSnoopingEnable = newNdSnooping;
        this.upPort = ndSnoopingConfig.upPort;
        this.bdId = ndSnoopingConfig.bdId;
        this.vxlanNet = ndSnoopingConfig.vxlanNet;
        this.dhcpRelay = ndSnoopingConfig.dhcpRelay;
    }
}

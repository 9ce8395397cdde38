/*
 * Holds DHCP snooping settings: an enable flag, an uplink port, a bdId and VXLAN and relay flags.
 * Lombok @Data generates the accessors, equals/hashCode and toString, and the separate Lombok
 * annotation adds the empty constructor.
 */
package com.huawei.campus.fabric.netfabric.dao.securityaccess.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * DHCP Snooping
 *
 */
@Data
@NoArgsConstructor
public class DhcpSnoopingConfig implements Serializable {
    /**
     * 序列化版本UID
     */
    private static final long serialVersionUID = 1L;
    /**
     * DHCP Snooping使能
     */
    private boolean dhcpSnoopingEnable;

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
     * Builds a copy of the given config with a new enable value; upPort, bdId, vxlanNet and
     * dhcpRelay are carried over as they are. A null source throws NullPointerException.
     */
    public DhcpSnoopingConfig(DhcpSnoopingConfig dhcpSnoopingConfig, boolean newDhcpSnooping) {
        this.dhcpSnoopingEnable = newDhcpSnooping;
        this.upPort = dhcpSnoopingConfig.upPort;
        this.bdId = dhcpSnoopingConfig.bdId;
        this.vxlanNet = dhcpSnoopingConfig.vxlanNet;
        this.dhcpRelay = dhcpSnoopingConfig.dhcpRelay;
    }
}

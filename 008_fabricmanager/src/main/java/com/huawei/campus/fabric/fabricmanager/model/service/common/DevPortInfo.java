/*
 * Serializable port record with an id and a name, built either empty or from a topology
 * interface's id and name.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoInterfaceInfo;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Locale;

/**
 * 设备端口
 */
@Data
@NoArgsConstructor
public class DevPortInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String ETH_TRUNK_PREFIX = "eth-trunk";

    private String id;

    private String name;

    public DevPortInfo(TopoInterfaceInfo interfaceInfo) {
        this.id = interfaceInfo.getInterfaceId();
        this.name = interfaceInfo.getInterfaceName();
    }

    /**
     * 是否Eth-Trunk端口
     *
     * @return 端口名以Eth-Trunk开头时为true
     */
    public boolean ifPortEthTrunk() {
        // Matching is case-insensitive: "Eth-Trunk1" and "ETH-TRUNK1" both give true, and a null
        // name gives false. Locale.ROOT keeps the lowercasing independent of the JVM's default
        // locale.
        return null != name && name.toLowerCase(Locale.ROOT).startsWith(ETH_TRUNK_PREFIX);
    }
}

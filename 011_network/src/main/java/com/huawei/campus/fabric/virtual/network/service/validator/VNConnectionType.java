package com.huawei.campus.fabric.virtual.network.service.validator;

/**
 * The kind of a connection between two virtual networks, by the network types of its two ends.
 */
public enum VNConnectionType {
    L3_VXLAN_VXLAN,
    L3_VLAN_VLAN,
    L3_VXLAN_VLAN
}

/*
 * A device port's membership in a virtual network segment; it matches the stored VN device row
 * except that it has no VLAN.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class DevicePort implements Serializable {
    private String deviceId;

    private String endPortId;

    private String id;

    private String portName;

    private String segmentId;

    private String virtualNetworkId;
}

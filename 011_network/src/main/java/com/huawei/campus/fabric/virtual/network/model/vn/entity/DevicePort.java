package com.huawei.campus.fabric.virtual.network.model.vn.entity;

import lombok.Data;

@Data
public class DevicePort {
    private Object deviceId;

    private String endPortId;

    private Object id;

    private Object portName;

    private String segmentId;

    private Object virtualNetworkId;
}

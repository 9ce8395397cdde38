package com.huawei.campus.virtual.multicast.yaml.model;

import lombok.Data;

@Data
public class DeviceInterfaceInfo {
    private String interfaceId;

    private String interfaceName;
}

package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import lombok.Data;

@Data
public class DevicePort {
    private String interfaceId;

    private String interfaceName;
}

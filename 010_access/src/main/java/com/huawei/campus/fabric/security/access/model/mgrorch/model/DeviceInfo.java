package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import lombok.Data;
import java.util.List;

@Data
public class DeviceInfo {
    private String deviceId;

    private List<DevicePort> devicePorts;
}

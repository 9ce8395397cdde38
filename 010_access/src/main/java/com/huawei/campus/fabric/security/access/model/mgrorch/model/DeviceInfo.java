package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import lombok.Data;
import java.util.List;
import com.huawei.campus.fabric.security.access.model.common.ServiceType;

@Data
public class DeviceInfo {
    private String deviceId;

    private List<DevicePort> devicePorts;

    private ServiceType serviceType;
}

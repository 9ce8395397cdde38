package com.huawei.campus.virtual.multicast.yaml.model;

import lombok.Data;

@Data
public class DeviceInfo {
    private Object deviceId;

    private Object deviceName;
}

package com.huawei.campus.virtual.multicast.yaml.model;

import lombok.Data;
import java.util.List;

@Data
public class MulticastSourceInfo {
    private Object deviceId;

    private Object deviceName;

    private List<DeviceInterfaceInfo> interfaceList;
}

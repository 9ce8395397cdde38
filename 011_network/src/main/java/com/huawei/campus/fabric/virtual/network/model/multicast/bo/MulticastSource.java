package com.huawei.campus.fabric.virtual.network.model.multicast.bo;

import lombok.Data;
import java.util.List;

@Data
public class MulticastSource {
    private String deviceId;

    private Object deviceName;

    private List<InterfaceInfo> interfaceInfos;
}

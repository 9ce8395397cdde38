package com.huawei.campus.fabric.virtual.network.model.multicast.bo;

import lombok.Data;

@Data
public class QuerierDevice {
    private Object deviceId;

    private Object deviceName;
}

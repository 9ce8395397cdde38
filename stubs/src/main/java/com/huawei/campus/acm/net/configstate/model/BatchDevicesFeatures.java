// Stand-in for the host's network config-state service model.
package com.huawei.campus.acm.net.configstate.model;

import java.util.List;

import lombok.Data;

@Data
public class BatchDevicesFeatures {
    private String deviceId;
    private String messageId;
    private List<NetDeviceFeatures> deviceFeatures;
}

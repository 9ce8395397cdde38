// Stand-in for the host's network config-state service model.
package com.huawei.campus.acm.net.configstate.model;

import java.util.List;

import lombok.Data;

@Data
public class NetDeviceFeatures {
    private String deviceFeatureIdentity;
    private List<DeviceFeatureInstances> deviceFeatureInstances;
}

// Stand-in for the host's network config-state service model.
package com.huawei.campus.acm.net.configstate.model;

import lombok.Data;

@Data
public class DeviceFeatureInstances {
    private String instanceId;
    private String instanceName;
    private NetOperationType operation;
}

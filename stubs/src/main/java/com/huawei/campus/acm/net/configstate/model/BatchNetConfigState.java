// Stand-in for the host's network config-state service model.
package com.huawei.campus.acm.net.configstate.model;

import java.util.List;

import lombok.Data;

@Data
public class BatchNetConfigState {
    private String serviceId;
    private String serviceName;
    private String serviceType;
    private String tenantId;
    private List<BatchDevicesFeatures> batchDevicesFeatures;
}

// Stand-in for the host's network config-state service model.
package com.huawei.campus.acm.net.config.state.entity;

import lombok.Data;

@Data
public class NetConfigStateServiceEntity {
    private String serviceId;
    private String serviceName;
    private String serviceType;
    private String tenantId;
    private String state;
}

// Stand-in for the endpoint service's model: a tenant's endpoint settings.
package com.huawei.campus.radiusserver.spi.endpoint.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class EndpointMgrConfigEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tenantId;

    private boolean identifyEnable;

    private boolean autoMac;

    private boolean autoRegisterMac;

    private boolean unidentifiedEnabled;

    private boolean approvalRequired;

    private List<EndpointGroupEntity> selfDefinedGroupList;
}

// Stand-in for the resource-pool service's client model: create a pool instance.
package com.huawei.campus.netresource.serviceapi.client.model;

import lombok.Data;

import java.util.List;

@Data
public class CreatePoolParam {
    private String key;

    private String oid;

    private String tenantId;

    private List<PoolSegmentCapacity> poolSegmentCapacity;
}

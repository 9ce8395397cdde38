// Stand-in for the resource-pool service's client model: a pool instance's segments.
package com.huawei.campus.netresource.serviceapi.client.model;

import lombok.Data;

import java.util.List;

@Data
public class QueryPoolResult {
    private List<PoolSegmentCapacity> poolSegmentCapacity;
}

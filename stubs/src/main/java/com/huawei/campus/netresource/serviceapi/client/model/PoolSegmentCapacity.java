// Stand-in for the resource-pool service's client model: one segment of a pool.
package com.huawei.campus.netresource.serviceapi.client.model;

import lombok.Data;

@Data
public class PoolSegmentCapacity {
    private String begin;

    private String end;

    private String mask;
}

// Stand-in for the resource-pool service's client model: one pool instance.
package com.huawei.campus.netresource.serviceapi.client.model;

import lombok.Data;

@Data
public class PoolInfomation {
    private String key;

    private String oid;
}

// Stand-in for the resource-pool service's client model: query a pool instance.
package com.huawei.campus.netresource.serviceapi.client.model;

import lombok.Data;

@Data
public class QueryPoolParam {
    private String key;

    private String oid;
}

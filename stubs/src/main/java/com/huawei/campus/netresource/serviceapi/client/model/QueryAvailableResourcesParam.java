// Stand-in for another service's data model: a data object as its callers use it.
package com.huawei.campus.netresource.serviceapi.client.model;

import lombok.Data;

@Data
public class QueryAvailableResourcesParam {
    private String key;

    private String oid;

    private String tid;
}

// Stand-in for the resource-pool service's client model: query pools by key.
package com.huawei.campus.netresource.serviceapi.client.model;

import lombok.Data;

import java.util.List;

@Data
public class GetPoolInfoByPoolKeyParam {
    private List<String> poolKeys;
}

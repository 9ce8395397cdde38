// Stand-in for the resource-pool service's client model: pools found.
package com.huawei.campus.netresource.serviceapi.client.model;

import lombok.Data;

import java.util.List;

@Data
public class GetPoolInfoResult {
    private List<PoolInfomation> poolInfos;
}

// Stand-in for the NE status service's client model: per device, how many services are not delivered successfully.
package com.huawei.campus.southboundservice.nestatus.client.model;

import lombok.Data;

import java.util.List;

@Data
public class DeviceNonsuccessCountRet {
    private List<Integer> results;
}

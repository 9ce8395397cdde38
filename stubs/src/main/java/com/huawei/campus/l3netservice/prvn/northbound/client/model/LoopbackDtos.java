// Stand-in for the L3 provisioning service's client model: loopbacks.
package com.huawei.campus.l3netservice.prvn.northbound.client.model;

import lombok.Data;

import java.util.List;

@Data
public class LoopbackDtos {
    private List<LoopbackDto> loopbacks;
}

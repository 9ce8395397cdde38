// Stand-in for the NE status service's client model: one page of service states.
package com.huawei.campus.southboundservice.nestatus.client.model;

import lombok.Data;

import java.util.List;

@Data
public class ConfigBatchQryRet {
    private List<ServiceStateDto> configStates;

    private QueryParam queryParam;
}

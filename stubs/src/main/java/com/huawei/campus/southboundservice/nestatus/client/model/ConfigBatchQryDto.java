// Stand-in for the NE status service's client model: a batch query of service states.
package com.huawei.campus.southboundservice.nestatus.client.model;

import lombok.Data;

@Data
public class ConfigBatchQryDto {
    private ServiceStateDto configState;

    private QueryParam queryParam;
}

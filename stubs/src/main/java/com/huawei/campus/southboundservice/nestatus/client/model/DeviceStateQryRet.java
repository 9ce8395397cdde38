// Stand-in for the NE status service's client model: one page of a service's device states.
package com.huawei.campus.southboundservice.nestatus.client.model;

import lombok.Data;

@Data
public class DeviceStateQryRet {
    private ConfigStateDto configState;

    private QueryParam queryParam;
}

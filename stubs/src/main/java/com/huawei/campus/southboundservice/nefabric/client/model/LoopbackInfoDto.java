// Stand-in for the NE fabric service's client model: a loopback read from a device.
package com.huawei.campus.southboundservice.nefabric.client.model;

import lombok.Data;

@Data
public class LoopbackInfoDto {
    private String loopbackIp;

    private String loopbackMask;
}

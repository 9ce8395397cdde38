// Stand-in for the L3 provisioning service's client model: a device loopback.
package com.huawei.campus.l3netservice.prvn.northbound.client.model;

import lombok.Data;

@Data
public class LoopbackDto {
    private String deviceId;

    private String loopbackIp;

    private Integer loopbackNum;
}

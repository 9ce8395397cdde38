// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.radiusserver.model;

/** Retransmission of authentication requests. */
@lombok.Data
public class RadiusRetransmitConfigEntity {
    private Integer serverDownDuration;

    private Integer timeoutInterval;

    private Integer timeoutRetransmissionTimes;
}

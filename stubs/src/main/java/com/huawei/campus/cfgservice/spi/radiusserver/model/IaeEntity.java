// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.radiusserver.model;

/** An IAE node of a RADIUS server profile. */
@lombok.Data
public class IaeEntity {
    private String iaeIp;

    private Integer weight;
}

// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.radiusserver.model;

/** One RADIUS server address of a profile. */
@lombok.Data
public class RadiusServerContentEntity {
    private String address;

    private Integer port;

    private Integer weight;
}

// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.radiusserver.model;

/** Automatic server status detection account. */
@lombok.Data
public class RadiusServerStatusDetectionEntity {
    private String name;

    private String password;
}

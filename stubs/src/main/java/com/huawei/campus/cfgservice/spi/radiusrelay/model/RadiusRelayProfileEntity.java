// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.radiusrelay.model;

/** A RADIUS relay profile. */
@lombok.Data
public class RadiusRelayProfileEntity {
    private String id;

    private String tenantId;

    private String businessType;
}

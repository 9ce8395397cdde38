// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.radiusserver.model;

/** Real-time accounting of a RADIUS server profile. */
@lombok.Data
public class RealTimeEntity {
    private boolean realTimeEnable;

    private Integer realTimeInterval;
}

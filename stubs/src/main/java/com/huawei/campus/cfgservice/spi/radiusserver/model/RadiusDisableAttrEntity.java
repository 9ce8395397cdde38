// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.radiusserver.model;

@lombok.Data
public class RadiusDisableAttrEntity {
    private String attributeName;

    private boolean disableReceive;

    private boolean disableSend;
}

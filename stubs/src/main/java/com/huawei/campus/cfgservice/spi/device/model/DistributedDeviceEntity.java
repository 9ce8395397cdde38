// Stand-in for the device service's model of a distributed AP that came online.
package com.huawei.campus.cfgservice.spi.device.model;

import lombok.Data;

@Data
public class DistributedDeviceEntity {
    private String deviceId;

    private String neId;

    private String esn;

    private String model;

    private String type;

    private String tenantId;

    private String deviceGroupId;

    private String neDeviceGroupId;

    /** The NE type of the distributed device (LSW for a switch stack member). */
    private String neType;
}

// Stand-in for the device manager's reconciliation record of a device.
package com.huawei.campus.fabric.spi.consistency;

import lombok.Data;

@Data
public class DeviceSyncBean {
    private String id;

    private String name;

    private String tenantId;

    private String esn;

    private String deviceGroupId;

    private Integer status;

    private String description;

    private String type;

    private String model;

    private Long updateTime;

    private int manageType;

    private String stackId;
}

// Stand-in for the device manager's client model: a device to switch a licensed function on or off.
package com.huawei.campus.networkresource.client.model;

import lombok.Data;

@Data
public class DeviceFunctionEnableInfo {
    private String deviceId;

    private String tenantId;

    private String licenseSeries;

    private Boolean isStacked;
}

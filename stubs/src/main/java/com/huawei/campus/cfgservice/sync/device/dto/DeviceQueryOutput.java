// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sync.device.dto;

import com.huawei.campus.cfgservice.sync.device.dao.CfgDeviceEntity;
import java.util.List;

public class DeviceQueryOutput {
    private List<CfgDeviceEntity> deviceEntities;
    private int totalSize;

    public DeviceQueryOutput() {
    }

    /** One page of the devices found, and how many were found in all. */
    public DeviceQueryOutput(List<CfgDeviceEntity> deviceEntities, int totalSize) {
        this.deviceEntities = deviceEntities;
        this.totalSize = totalSize;
    }

    public List<CfgDeviceEntity> getDeviceEntities() {
        return deviceEntities;
    }

    public int getTotalSize() {
        return totalSize;
    }
}

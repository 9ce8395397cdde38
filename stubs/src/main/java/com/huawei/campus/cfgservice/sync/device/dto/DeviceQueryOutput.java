// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sync.device.dto;

import com.huawei.campus.cfgservice.sync.device.dao.CfgDeviceEntity;
import java.util.List;

public class DeviceQueryOutput {
    private List<CfgDeviceEntity> deviceEntities;
    private int totalSize;


    public List<CfgDeviceEntity> getDeviceEntities() {
        return deviceEntities;
    }

    public int getTotalSize() {
        return totalSize;
    }
}

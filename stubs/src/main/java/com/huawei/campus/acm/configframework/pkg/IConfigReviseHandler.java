// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.pkg;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

public interface IConfigReviseHandler {
    String reviseConfig(DeviceEntity deviceEntity);
}

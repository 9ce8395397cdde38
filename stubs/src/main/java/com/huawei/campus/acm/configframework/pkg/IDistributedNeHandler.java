// Stand-in for the config framework host: a handler told of distributed NE (stack member) device events.
package com.huawei.campus.acm.configframework.pkg;

import com.huawei.campus.cfgservice.spi.device.model.DistributedDeviceEntity;

public interface IDistributedNeHandler {
    void onDeviceAdded(DistributedDeviceEntity device);

    void onDeviceOffline(DistributedDeviceEntity device);

    void onDeviceOnline(DistributedDeviceEntity device);

    void onDeviceRemoved(DistributedDeviceEntity device);
}

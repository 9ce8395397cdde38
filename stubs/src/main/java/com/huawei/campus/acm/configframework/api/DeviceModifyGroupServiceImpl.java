// Stand-in for the config framework host: keeps the callbacks run when devices join or leave a device group (site).
package com.huawei.campus.acm.configframework.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

@Component
public class DeviceModifyGroupServiceImpl implements IDeviceModifyGroupService {
    private final List<IDeviceModifyGroupCallback> callbacks = new CopyOnWriteArrayList<>();

    @Override
    public void addCallback(IDeviceModifyGroupCallback callback) {
        callbacks.add(callback);
    }
}

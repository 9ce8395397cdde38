// Stand-in for the config framework host: keeps the callbacks run when devices join or leave a device group (site).
package com.huawei.campus.acm.configframework.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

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

    /** Runs the callbacks for devices that joined (or left) a device group. */
    public void onDevicesMoved(boolean joined, List<String> deviceIds, String tenantId) throws BaseException {
        for (IDeviceModifyGroupCallback callback : callbacks) {
            if (joined) {
                callback.onDeviceAddGroup(deviceIds, tenantId);
            } else {
                callback.onDeviceDelGroup(deviceIds, tenantId);
            }
        }
    }
}

// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.api;

public interface IDeviceModifyGroupService {
    void addCallback(IDeviceModifyGroupCallback callback);
}

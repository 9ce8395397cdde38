// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.pkg;

import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public interface IDeviceAddToSiteConfigGenerator {
    void deviceAddDeviceGroup(DeviceAddToSiteConfigModel device) throws BaseException;
}

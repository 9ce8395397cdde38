// Stand-in for the device service's API implementation; it reads the device registry of IDeviceApi.
package com.huawei.campus.cfgservice.spi.device.impl;

import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

public class DeviceApiImpl {
    public static final DeviceApiImpl INSTANCE = new DeviceApiImpl();

    public ServiceCommResult<DeviceEntity> getDeviceById(String deviceId) throws BusinessException {
        return IDeviceApi.getInstance().getDeviceById(deviceId);
    }
}

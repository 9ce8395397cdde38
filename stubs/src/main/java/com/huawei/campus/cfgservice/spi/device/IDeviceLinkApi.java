// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.device;

import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import com.huawei.campus.cfgservice.spi.device.model.DeviceLinkEntity;

import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;

import java.util.List;

public class IDeviceLinkApi {
    private static final IDeviceLinkApi INSTANCE = new IDeviceLinkApi();



    public static IDeviceLinkApi getInstance() {
        return INSTANCE;
    }

    public ServiceCommResult<List<DeviceLinkEntity>> getDeviceLinkByCenterEsn(List<String> arg0)
        throws BusinessException {
        return new ServiceCommResult<>(new java.util.ArrayList<>());
    }
}

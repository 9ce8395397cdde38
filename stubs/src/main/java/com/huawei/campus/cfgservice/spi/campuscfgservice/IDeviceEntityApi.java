// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.campuscfgservice;

import java.util.List;

public class IDeviceEntityApi {
    private static final IDeviceEntityApi INSTANCE = new IDeviceEntityApi();



    public static IDeviceEntityApi getInstance() {
        return INSTANCE;
    }

    public com.huawei.campus.cfgservice.spi.common.ServiceCommResult<List<
            com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity>> getDeviceByIds(List<String> arg0) {
        return null;
    }

    public <R> R getDeviceByDeviceGroupId(String arg0) {
        return null;
    }
}

// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.campuscfgservice.utils;

import java.util.ArrayList;
import com.huawei.campus.networkresource.client.api.DeviceMgrNorthbound;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import java.util.List;
import java.util.stream.Collectors;

public class DeviceInfoUtil {

    /** The device manager's details of the registered devices of the ids (DeviceMgrNorthbound's). */
    public static List<DeviceBean> getDevByDevIds(List<String> deviceIds) {
        try {
            return com.huawei.campus.cfgservice.spi.device.IDeviceApi.getInstance().getDeviceByIds(deviceIds).getData()
                .stream().map(DeviceMgrNorthbound::bean).collect(Collectors.toList());
        } catch (com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<DeviceBean> getDevByDevIds(ArrayList<String> deviceIds) {
        return getDevByDevIds((List<String>) deviceIds);
    }
}

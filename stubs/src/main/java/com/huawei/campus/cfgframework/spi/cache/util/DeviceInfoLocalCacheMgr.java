// Stand-in for the config framework host's device cache: it answers the devices the device stand-in holds.
package com.huawei.campus.cfgframework.spi.cache.util;

import com.huawei.campus.cfgframework.networkresource.client.model.DeviceBean;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

public class DeviceInfoLocalCacheMgr {

    /** The device that IDeviceApi holds under the id, null for an unknown id. */
    public static DeviceBean getDevByDevId(String deviceId) {
        try {
            DeviceEntity device = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
            return device == null ? null : new DeviceBean(device);
        } catch (BusinessException e) {
            return null;
        }
    }
}

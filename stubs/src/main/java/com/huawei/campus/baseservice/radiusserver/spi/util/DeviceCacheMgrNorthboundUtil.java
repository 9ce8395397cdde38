// Stand-in for the device service's query over REST: devices by MAC as put into ServiceData ("device.rest#<mac>").
package com.huawei.campus.baseservice.radiusserver.spi.util;

import com.huawei.campus.networkresource.client.model.DeviceCacheInfo;
import com.huawei.campus.networkresource.client.model.DeviceCacheResponseBean;

import java.util.ArrayList;

import net.campusctl.stubs.ServiceData;

public final class DeviceCacheMgrNorthboundUtil {
    private DeviceCacheMgrNorthboundUtil() {
    }

    public static DeviceCacheResponseBean getDeviceCacheByMac(String deviceMac) {
        DeviceCacheResponseBean response = new DeviceCacheResponseBean();
        response.setErrcode("0");
        response.setData(new ArrayList<>());
        DeviceCacheInfo device = ServiceData.answer(ServiceData.key("device.rest", deviceMac));
        if (device != null) {
            response.getData().add(device);
        }
        return response;
    }
}

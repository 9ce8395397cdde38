// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.api;

import com.huawei.campus.networkresource.client.model.GetDeviceByConditionInputDto;
import com.huawei.campus.networkresource.client.model.GetDeviceByConditionRetInfo;

public class DeviceStackComponent {

    public GetDeviceByConditionRetInfo getDeviceByCondition(GetDeviceByConditionInputDto arg0)
        throws com.huawei.bsp.remoteservice.exception.ServiceException {
        return null;
    }
}

// Stand-in for the config framework host's op-log converter: "objectId;objectType" to the device's Name.
package com.huawei.campus.acm.configframework.log;

import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

public class ObjectId2ObjectNameLog {
    public Object toName(Object input) {
        if (input == null) {
            return null;
        }
        String id = String.valueOf(input).split(";", -1)[0];
        try {
            DeviceEntity device = IDeviceApi.getInstance().getDeviceById(id).getData();
            return device == null ? id : device.getName();
        } catch (BusinessException e) {
            return id;
        }
    }
}

// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.pkg;

import com.huawei.campus.acm.configframework.model.DeviceCreateModel;
import com.huawei.campus.acm.configframework.model.DeviceDeleteModel;
import com.huawei.campus.acm.configframework.model.DeviceModifyModel;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public interface IDeviceEventHandler {
    void deviceCreate(DeviceCreateModel deviceCreateModel) throws BaseException;

    void deviceModify(DeviceModifyModel deviceModifyModel) throws BaseException;

    void deviceDelete(DeviceDeleteModel deviceDeleteModel) throws BaseException;
}

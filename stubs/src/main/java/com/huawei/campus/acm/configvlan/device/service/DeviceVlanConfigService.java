// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configvlan.device.service;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

public interface DeviceVlanConfigService {

    void deleteByDeviceIds(List<String> deviceIds) throws BaseException;
}

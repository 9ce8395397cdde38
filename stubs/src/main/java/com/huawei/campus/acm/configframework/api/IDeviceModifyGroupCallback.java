// Stand-in for the config framework host: callback run when devices join or leave a device group (site).
package com.huawei.campus.acm.configframework.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

public interface IDeviceModifyGroupCallback {
    void onDeviceAddGroup(List<String> deviceId, String tenantId) throws BaseException;

    void onDeviceDelGroup(List<String> deviceId, String tenantId) throws BaseException;
}

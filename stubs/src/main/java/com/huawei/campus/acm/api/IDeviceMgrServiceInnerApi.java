// Stand-in for the device manager's inner API: IDeviceMgrServiceInnerApi, with the members the licence manager calls.
package com.huawei.campus.acm.api;

import com.huawei.campus.acm.model.DeviceSeriesCountForTenants;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.Map;

public interface IDeviceMgrServiceInnerApi {
    List<DeviceSeriesCountForTenants> getAllDeviceSeriesCountByTenantIds(List<String> tenantIds);
    <T> T getAllDeviceSeriesCountForTenants();
    List<String> getDeviceSeriesByTenantId(String tenantId);
    Map<String, List<String>> getDeviceTypeSeriesMap();
    <T> T queryDeviceModelsBySeries(String series) throws ValidatorException;
}

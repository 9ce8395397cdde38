/*
 * Callback contract that an implementer passes to BranchDevInfoInterApi.addListener. It exposes
 * counts as maps from String to Integer and lists of TenantDeviceInfo or DeviceSeriesInfo. It also
 * has a setter taking a map of TenantSeriesSiteInfo. Only getAllDeviceSeriesCountForTenants
 * declares a checked exception.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

import com.huawei.campus.acm.branchlicensemgr.model.DeviceSeriesInfo;
import com.huawei.campus.acm.branchlicensemgr.model.TenantDeviceInfo;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.TenantSeriesSiteInfo;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;

public interface IBranchDevInfoInterCallback {
    List<TenantDeviceInfo> getAllDeviceSeriesCountForTenants() throws BaseException;
    Map<String, Integer> getBranchDeviceQuantity();
    Map<String, Integer> getDeviceFunctionQuantity();
    List<DeviceSeriesInfo> getDevicesInfo();
    List<TenantDeviceInfo> getTenantDeviceFunctionQuantity();
    List<TenantDeviceInfo> getTenantDevicesInfo();
    List<TenantDeviceInfo> getTenantDevicesWithDeductLicense();
    Object setTenantSiteQuantity(Map<String,TenantSeriesSiteInfo> arg0);
}

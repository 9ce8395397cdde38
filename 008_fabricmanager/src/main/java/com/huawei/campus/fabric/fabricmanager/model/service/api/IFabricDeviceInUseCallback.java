package com.huawei.campus.fabric.fabricmanager.model.service.api;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceUsedResult;

/**
 * Fabric设备占用检查回调
 *
 */
public interface IFabricDeviceInUseCallback {
    /**
     * 检查Fabric设备是否被占用
     *
     * @param fabricId  Fabric Id
     * @param deviceIds 设备信息
     * @param tenantId  租户id
     * @return 操作状态码
     */
    FabricDeviceUsedResult onFabricDeviceInUse(String fabricId, String deviceIds, String tenantId);
}

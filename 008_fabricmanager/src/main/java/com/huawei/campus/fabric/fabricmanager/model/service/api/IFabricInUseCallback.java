package com.huawei.campus.fabric.fabricmanager.model.service.api;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricInUseResult;

/**
 * Fabric占用检查回调
 *
 */
public interface IFabricInUseCallback {
    /**
     * 检查Fabric是否被占用
     *
     * @param fabricId Fabric Id
     * @return new FabricInUseResult
     */
    FabricInUseResult onFabricInUse(String fabricId);

    /**
     * 检查Fabric内设备是否被占用
     *
     * @param fabricId Fabric Id
     * @param deviceId 设备id
     * @return new FabricInUseResult
     */
    FabricInUseResult onFabricInUse(String fabricId, String deviceId);
}

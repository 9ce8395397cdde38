package com.huawei.campus.fabric.fabricmanager.model.service.api;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceInfo;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * VXLAN新增设备通知其它组件接口
 *
 */
public interface IFabricDeviceCallback {
    /**
     * VXLAN新增设备通知其它组件, 不抛异常.
     *
     * @param fabricId   VXLAN Id
     * @param deviceList device info
     */
    void onFabricDeviceAdd(String fabricId, List<FabricDeviceInfo> deviceList);

    /**
     * VXLAN新增设备通知其它组件, 抛异常
     *
     * @param fabricId   Fabric Id
     * @param dataParam  设备信息
     * @param commonInfo 公共信息
     * @throws BaseException 异常
     */
    void onFabricDeviceAdd(String fabricId, List<FabricDeviceInfo> dataParam, FabricCommonInfo commonInfo)
        throws BaseException;

    /**
     * VXLAN设备变更，通知其它组件
     *
     * @param fabricId VXLAN ID
     * @param portList 变更设备信息
     */
    void onFabricDeviceUpdate(String fabricId, List<FabricDeviceInfo> portList) throws BaseException;

    /**
     * VXLAN删除设备通知其它组件
     *
     * @param fabricId VXLAN Id
     * @param deviceId 设备id
     * @param tenantId 租户id
     * @throws BaseException BaseException
     */
    void onFabricDeviceDelete(String fabricId, List<String> deviceId, String tenantId) throws BaseException;
}

package com.huawei.campus.fabric.fabricmanager.model.service.api;

import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceUsedResult;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricUsingPortInfo;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Set;

/**
 * Fabric设备资源使用检查回调
 *
 */
public interface IFabricDeviceUsedCallback {
    /**
     * 检查Fabric设备是否被使用
     *
     * @param fabricId   Fabric Id
     * @param deviceId   设备信息
     * @param deviceRole 设备的角色
     * @param fabricType 该设备所属的fabric类型
     * @return 操作状态码
     */
    FabricDeviceUsedResult onFabricDeviceUsed(String fabricId, String deviceId, DeviceRoleEnum deviceRole, FabricType fabricType);

    /**
     * 检查Fabric设备是否被使用
     *
     * @param fabricId Fabric Id
     * @param deviceId 设备信息
     * @return 操作状态码
     */
    FabricDeviceUsedResult onFabricDeviceUsed(String fabricId, String deviceId);

    /**
     * 检查被纳管入VXLAN的设备网络资源是否被使用
     *
     * @param fabricId  VxLAN Id
     * @param deviceIds 被判断被使用的设备
     * @return 被使用的网络资源
     * @throws BaseException 异常信息
     */
    List<FabricUsingPortInfo> checkIfFabricDevPortInUse(String fabricId, List<String> deviceIds) throws BaseException;

    /**
     * 查询设备所有已使用端口
     *
     * @param fabricId  fabricId
     * @param devicedId devicedId
     * @return Set集合
     * @throws BaseException 异常信息
     */
    Set<String> queryAllUsingPortByDevice(String fabricId, String devicedId) throws BaseException;
}

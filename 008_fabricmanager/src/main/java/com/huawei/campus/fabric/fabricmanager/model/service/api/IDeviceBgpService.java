package com.huawei.campus.fabric.fabricmanager.model.service.api;

import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * BGP配置下发管理服务
 *
 */
public interface IDeviceBgpService {
    /**
     * 向Fabric添加设备
     *
     * @param fabricDto
     * @return
     * @throws BaseException
     */
    FabricDto addDeviceToFabric(FabricDto fabricDto) throws BaseException;

    /**
     * 从Fabric移除设备
     *
     * @param fabricDto
     * @return
     * @throws BaseException
     */
    FabricDto removeDeviceFromFabric(FabricDto fabricDto) throws BaseException;

    /**
     * 设置Fabric中设备角色
     *
     * @param fabricDto
     * @return
     * @throws BaseException
     */
    FabricDto setCapacityInFabric(FabricDto fabricDto) throws BaseException;

    /**
     * 设置Fabric中设备Loopback
     *
     * @param fabricDto
     * @return
     * @throws BaseException
     */
    FabricDto setLoopbackInFabric(FabricDto fabricDto) throws BaseException;

    /**
     * 重新下发设备配置
     *
     * @param fabricDto
     * @return
     * @throws BaseException
     */
    FabricDto redeployDeviceConfig(FabricDto fabricDto) throws BaseException;

    /**
     * 设置Underlay规划路由反射器
     *
     * @param fabricDto
     * @return
     * @throws BaseException
     */
    FabricDto setRouterReflectorInFabric(FabricDto fabricDto) throws BaseException;

    /**
     * 设置Fabric规划就近域
     *
     * @param fabricDto
     * @return
     * @throws BaseException
     */
    FabricDto setNearestBorderInFabric(FabricDto fabricDto) throws BaseException;
}

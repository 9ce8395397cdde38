package com.huawei.campus.fabric.virtual.network.model.vn.api;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.BatchQueryDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolDeleteRespDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolDtos;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolIdsDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * tenantId is the last argument except in getVlanPoolList, where deviceIds follows it.
 */
public interface IVlanPoolService {
    /**
     * 创建Vlan资源池
     *
     * @param vlanPoolDto {@link VlanPoolDto}网络资源池信息
     * @param tenantId 租户ID
     * @return VlanPoolDto vlan池数据
     * @throws BaseException 异常信息
     */
    VlanPoolDto createVlanPool(VlanPoolDto vlanPoolDto, String tenantId) throws BaseException;

    /**
     * 更新Vlan资源池
     *
     * @param vlanPoolDto {@link VlanPoolDto}网络资源池信息
     * @param poolId vlan资源池ID
     * @param tenantId 租户ID
     * @return VlanPoolDto vlan池数据
     * @throws BaseException 异常信息
     */
    VlanPoolDto updateVlanPool(VlanPoolDto vlanPoolDto, String poolId, String tenantId) throws BaseException;

    /**
     * 获取网络资源池信息
     *
     * @param vlanPoolId vlan资源池Id
     * @param tenantId 租户ID
     * @return vlan资源池信息
     * @throws BaseException 异常
     */
    VlanPoolDto getVlanPool(String vlanPoolId, String tenantId) throws BaseException;

    /**
     * 获取网络资源池列表信息
     *
     * @param deviceIdList 设备ID list
     * @param tenantId 租户ID
     * @return vlan资源池信息list
     * @throws BaseException 异常
     */
    List<VlanPoolDto> getVlanPools(List<String> deviceIdList, String tenantId) throws BaseException;

    /**
     * 批量获取网络资源池信息
     *
     * @param batchQueryDto 请求信息
     * @param tenantId 租户ID
     * @param deviceIds deviceId list
     * @return VlanPoolDtos 网络资源池信息列表
     * @throws BaseException 异常
     */
    VlanPoolDtos getVlanPoolList(BatchQueryDto batchQueryDto, String tenantId, List<String> deviceIds)
            throws BaseException;

    /**
     * 批量删除网络资源池信息
     *
     * @param vlanPoolIds 批量删除vlan池信息
     * @param tenantId 租户ID
     * @return 结果响应信息
     * @throws BaseException 异常
     */
    VlanPoolDeleteRespDto batchDeleteVlanPool(VlanPoolIdsDto vlanPoolIds, String tenantId) throws BaseException;
}

package com.huawei.campus.fabric.virtual.network.model.vn.api;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryVirtualNetworkDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkOutputDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

public interface IVNQueryService {
    /**
     * 查询虚拟网络列表
     *
     * @param queryVirtualNetworkDto {@link QueryVirtualNetworkDto} 查询对象
     * @param fabricId {@link String} fabricid
     * @param tenantIds {@link List<String>} 租户ID
     * @return {@link VirtualNetworkOutputDto} 虚拟网络列表
     * @throws BaseException 异常
     */
    VirtualNetworkOutputDto queryVNs(QueryVirtualNetworkDto queryVirtualNetworkDto, String fabricId,
            List<String> tenantIds) throws BaseException;

    /**
     * 根据Id查询虚拟网络
     *
     * @param vnId {@link String} virtualNetWork ID
     * @param fabricId {@link String} fabricid
     * @return {@link VirtualNetworkDto} 虚拟网络对象
     * @throws BaseException 异常
     */
    VirtualNetworkDto getVN(String vnId, String fabricId) throws BaseException;

    /**
     * 根据名称查询fabricId
     *
     * @param name 虚拟网络名称
     * @param tenantId 租户ID
     * @return {@link String} fabricid
     * @throws BaseException 异常
     */
    String getFabricId(String name, String tenantId) throws BaseException;

    /**
     * 根据租户ID查询所有虚拟网络
     *
     * @param tenantId 租户ID
     * @return {@link List<VirtualNetworkDto>} 虚拟网络对象
     * @throws BaseException 异常
     */
    List<VirtualNetworkDto> getVNsByTenantId(String tenantId) throws BaseException;

    /**
     * 获取升级失败的虚拟网络
     *
     * @return {@link List<VirtualNetworkDto>} 虚拟网络对象
     * @throws BaseException 异常
     */
    List<VirtualNetworkDto> getUpgradeFailedVn() throws BaseException;
}

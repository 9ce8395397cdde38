package com.huawei.campus.fabric.virtual.network.model.bgp.api;

import com.huawei.campus.fabric.virtual.network.model.bgp.dto.BgpDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * IBgpService
 */
public interface IBgpService {
    /**
     * 创建bgp配置
     *
     * @param vnId 虚拟网络id
     * @param dto  bgp信息
     * @return 创建后的对象
     * @throws BaseException 异常
     */
    DataObject createBgpConfig(String vnId, ExternalGatewayDto dto) throws BaseException;

    /**
     * 更新bgp配置
     *
     * @param gwIp 边界网关ip
     * @param id   边界网关id
     * @param vnId 虚拟网络id
     * @param dto  bgp信息
     * @return 更新后的对象
     * @throws BaseException 异常
     */
    DataObject updateBgpConfig(String gwIp, String id, String vnId, ExternalGatewayDto dto) throws BaseException;

    /**
     * 删除bgp配置
     *
     * @param vnId 虚拟网络id
     * @param dto  bgp信息
     * @return 删除后的对象
     * @throws BaseException 异常
     */
    DataObject deleteBgpConfig(String vnId, ExternalGatewayDto dto) throws BaseException;

    /**
     * 查询bgp配置
     *
     * @param vnId   虚拟网络id
     * @param extIds 外部网关id
     * @param isDeep 是否深度查询
     * @return bgp配置对象
     * @throws BaseException 异常
     */
    Map<String, BgpDto> queryBgpConfigsMap(String vnId, List<String> extIds, boolean isDeep) throws BaseException;

    /**
     * 部署bgp配置
     *
     * @param vnId      虚拟网络id
     * @param id        id
     * @param extId     外部网关id
     * @param selectDTO 外部网关对象列表
     * @param devIds    发放devId
     * @return 结果
     * @throws BaseException 异常
     */
    DataObject deployBgpConfig(String vnId, String id, String extId, List<ExternalGatewayDto> selectDTO,
        List<String> devIds) throws BaseException;

    /**
     * 下发回退
     *
     * @param vnId 虚拟网络id
     * @param dto  BGP 信息
     * @return 结果
     * @throws BaseException 异常
     */
    DataObject undeployBgpConfig(String vnId, String dto) throws BaseException;

    /**
     * 校验租户网络的同一个网关是否已经存在一条相同as的 bgp邻居关系
     *
     * @param dtos 需要校验的数据
     * @throws BaseException 异常
     */
    void validateExclusiveBgpOfVN(List<ExternalGatewayDto> dtos) throws BaseException;

    /**
     * addCallback
     *
     * @param callback callback
     */
    void addCallback(IBgpCallback callback);
}

package com.huawei.campus.fabric.virtual.network.model.externalgateway.api;

import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * 外部网关模块对外接口 - 回调接口
 */
public interface IExternalGatewayCallback {
    /**
     * 外部网关更新
     * @param fabricId 网络实例ID
     * @param dto 外部网关dto
     * @return 更新状态
     * @throws BaseException
     */
    boolean updateExternalGateway(String fabricId, ExternalGatewayDto dto) throws BaseException;

    /**
     * 判断是否是vn使用的外部网关
     * @param fabricId 网络实例ID
     * @param gatewayId 外部网关ID
     * @return
     */
    boolean isUsedByVirtualNetwork(String fabricId, String gatewayId);

    /**
     * 获取被某外部网关使用的虚拟网络列表
     * @param fabricId 网络实例ID
     * @param gatewayId 外部网关ID
     * @return
     */
    List<VirtualNetWork> queryUsedVirtualNetwork(String fabricId, String gatewayId);

    /**
     * VN路由接口 - 外部网关更新事件发出
     * @param fabricId 网络实例ID
     * @param dto 外部网关对象
     * @throws BaseException
     * @return
     */
    List<?> updateRelatedVnRoutes(String fabricId, ExternalGatewayDto dto) throws BaseException;

    /**
     * 校验在网络实例下的cidr列表在VN是否有重叠
     * @param fabricId 网络实例ID
     * @param vnId 虚拟网络ID
     * @param cidrList cidr列表
     * @throws BaseException
     * @return true | false
     */
    boolean isOverlapCidrVnSubnet(String fabricId, String vnId, List<String> cidrList) throws BaseException;
}

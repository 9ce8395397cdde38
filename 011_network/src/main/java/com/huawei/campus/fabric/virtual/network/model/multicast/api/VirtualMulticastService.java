package com.huawei.campus.fabric.virtual.network.model.multicast.api;

import com.huawei.campus.fabric.virtual.network.model.multicast.bo.QueryParam;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastModel;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import javax.ws.rs.core.HttpHeaders;

/**
 * 虚拟组播服务
 *
 */
public interface VirtualMulticastService {
    /**
     * 更新Virtual multicast-配置
     *
     * @param virtualMulticastModel virtualMulticastModel
     * @throws BaseException 异常
     */
    void updateVirtualMulticast(VirtualMulticastModel virtualMulticastModel) throws BaseException;

    /**
     * 创建Virtual multicast 配置
     *
     * @param virtualMulticastModel virtualMulticastModel
     * @throws BaseException 异常
     */
    void createVirtualMulticast(VirtualMulticastModel virtualMulticastModel) throws BaseException;

    /**
     * 根据entity id 查询 Virtual multicast 配置
     *
     * @param tenantId tenantId
     * @param multicastId multicastId
     * @param headers headers
     * @return VirtualMulticastModel
     * @throws BaseException 异常
     */
    VirtualMulticastModel queryVirtualMulticast(String tenantId, String multicastId, HttpHeaders headers)
            throws BaseException;

    /**
     * 根据VN ID查询 Virtual multicast 配置列表
     *
     * @param vnId      vnId
     * @param queryParams 查询条件
     * @return VirtualMulticastModel列表
     * @throws BaseException 异常
     */
    List<VirtualMulticastModel> queryVirtualMulticastList(String vnId, QueryParam queryParams)
            throws BaseException;

    /**
     * 批量删除 Virtual multicast 配置
     *
     * @param fabricId fabricId
     * @param vnId vnId
     * @param multicastId multicastId列表
     * @return 删除结果列表
     * @throws BaseException 异常
     */
    List<String> batchDeleteVirtualMulticast(String fabricId, String vnId, List<String> multicastId)
            throws BaseException;

    /**
     * 更新二层网络的虚拟组播
     *
     * @param vnId vnId
     * @param fabricId fabricId
     * @throws BaseException 异常
     */
    void updateL2VirtualMulticast(String vnId, String fabricId) throws BaseException;

    /**
     * 用户接入时更新虚拟组播信息
     *
     * @param vnId vnId
     * @throws BaseException 异常
     */
    void userAccessUpdateMulticast(String vnId) throws BaseException;
}

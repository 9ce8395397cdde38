package com.huawei.campus.fabric.virtual.network.model.vn.api;

import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnection;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnectionWrapper;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QueryVNConnectionParam;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * Writes take and return a whole VNConnection; reads are scoped by fabricId.
 */
public interface IVNConnectionService {
    /**
     * 创建虚拟网络连接关系
     *
     * @param vnConnection {@link VNConnection} 虚拟虚拟网络连接关系
     * @return {@link VNConnection} 虚拟网络连接关系
     * @throws BaseException 异常
     */
    VNConnection createVNConnection(VNConnection vnConnection) throws BaseException;

    /**
     * 更新虚拟网络连接关系
     *
     * @param vnConnection {@link VNConnection} 虚拟虚拟网络连接关系
     * @return {@link VNConnection} 虚拟网络连接关系
     * @throws BaseException 异常
     */
    VNConnection updateVNConnection(VNConnection vnConnection) throws BaseException;

    /**
     * 获取虚拟网络连接关系列表
     *
     * @param queryVNConnectionParam {@link QueryVNConnectionParam} 虚拟虚拟网络连接关系查询对象
     * @param fabricId {@link String} 所在fabric
     * @param tenantId {@link List<String> } 所属租户ID列表
     * @return {@link VNConnectionWrapper} 虚拟网络连接关系列表信息
     * @throws BaseException 异常
     */
    VNConnectionWrapper queryVNConnections(QueryVNConnectionParam queryVNConnectionParam, String fabricId,
                                           List<String> tenantId) throws BaseException;

    /**
     * 获取虚拟网络连接关系
     *
     * @param fabricId {@link String} 所在fabric
     * @param id {@link String} 虚拟网络连接关系ID
     * @return {@link VNConnection} 虚拟网络连接关系信息
     * @throws BaseException 异常
     */
    VNConnection getVNConnection(String fabricId, String id) throws BaseException;

    /**
     * 删除虚拟网络连接关系
     *
     * @param vnConnection {@link VNConnection} 虚拟网络连接关系
     * @throws BaseException 异常
     */
    void deleteVNConnection(VNConnection vnConnection) throws BaseException;
}

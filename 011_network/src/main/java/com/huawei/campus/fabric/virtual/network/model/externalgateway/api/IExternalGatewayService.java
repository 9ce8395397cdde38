package com.huawei.campus.fabric.virtual.network.model.externalgateway.api;

import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayQueryDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * EXT_GATEWAY service api
 */
public interface IExternalGatewayService {
    /**
     * 创建外部网关
     * @param dto 外部网关信息
     * @return ExternalGatewayDto
     * @throws BaseException
     */
    ExternalGatewayDto createExternalGateway(ExternalGatewayDto dto) throws BaseException;

    /**
     * 删除外部网关
     * @param dto 外部网关信息
     * @throws BaseException
     */
    void deleteExternalGateway(ExternalGatewayDto dto) throws BaseException;

    /**
     * 更新外部网关
     * @param dto 外部网关信息
     * @return ExternalGatewayDto
     * @throws BaseException
     */
    ExternalGatewayDto updateExternalGateway(ExternalGatewayDto dto) throws BaseException;

    /**
     * 查询外部网关列表
     * @param queryDto 查询参数
     * @return ExternalGatewayQueryDto
     * @throws BaseException
     */
    ExternalGatewayQueryDto queryExternalGatewayList(ExternalGatewayQueryDto queryDto) throws BaseException;

    /**
     * 查询单个外部网关
     * @param fabricId 网络实例ID
     * @param dto 外部网关信息
     * @return ExternalGatewayDto
     * @throws BaseException
     */
    ExternalGatewayDto queryExternalGatewayById(String fabricId, ExternalGatewayDto dto) throws BaseException;

    /**
     * 根据外部网关ID列表查询外部网关列表
     * @param fabricId 网络实例ID
     * @param ids 外部网关ID集合
     * @return ExternalGatewayDto
     * @throws BaseException
     */
    List<ExternalGatewayDto> queryExternalGatewayByIds(String fabricId, List<String> ids) throws BaseException;

    /**
     * 根据外部网关ID列表查询外部网关列表, 可查询对象是否定制
     * @param fabricId 网络实例ID
     * @param ids 外部网关ID集合
     * @param isCustom true：定制对象查询，false：非定制对象查询
     * @return ExternalGatewayDto
     * @throws BaseException
     */
    List<ExternalGatewayDto> queryExternalGatewayByIds(String fabricId, List<String> ids, boolean isCustom)
        throws BaseException;

    /**
     * 根据外部网关ID列表查询基础配置外部网关列表
     * @param intentIds 外部网关ID集合
     * @return ExternalGatewayDto
     * @throws BaseException
     */
    List<ExternalGatewayDto> queryBaseExternalGatewayByIds(List<String> intentIds) throws BaseException;

    /**
     * 添加回调
     * @param callback 回调对象
     */
    void addCallback(IExternalGatewayCallback callback);
}

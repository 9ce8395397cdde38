package com.huawei.campus.fabric.fabricmanager.model.service.api;

import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoLinkChgDto;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * VXLAN实现接口新增
 * VXLAN查询接口新增
 * VXLAN更新接口新增
 *
 */
public interface IFabricManagerService {
    /**
     * 新增VXLAN
     *
     * @param fabricDto dto
     * @return new fabricDto
     * @throws BaseException 异常信息
     */
    FabricDto createFabric(FabricDto fabricDto) throws BaseException;

    /**
     * 更新VXLAN
     *
     * @param fabricDto dto
     * @return new fabricDto
     * @throws BaseException 异常信息
     */
    FabricDto updateFabric(FabricDto fabricDto) throws BaseException;

    /**
     * 查询VXLAN信息
     *
     * @param fabricDto fabric dto
     * @return new fabric dto
     * @throws BaseException 异常信息
     */
    FabricDto queryFabric(FabricDto fabricDto) throws BaseException;

    /**
     * 查询VXLAN列表信息
     *
     * @param queryDto queryDto
     * @return dataTableEntity
     * @throws BaseException 异常信息
     */
    DataTableEntity<FabricDto> queryFabrics(FabricQueryDto queryDto) throws BaseException;

    /**
     * 删除VXLAN结构
     *
     * @param fabricDto fabricDto
     * @throws BaseException 异常信息
     */
    void deleteFabric(FabricDto fabricDto) throws BaseException;

    /**
     * 注册监听服务spi
     *
     * @param callback Fabric占用回调
     */
    void addListener(IFabricInUseCallback callback);

    /**
     * 注册监听服务spi
     *
     * @param callback 删除VXLAN回调
     */
    void addListener(IFabricDeleteCallback callback);

    /**
     * 下发链路变更
     *
     * @param fabricDto FabricDto
     * @throws BaseException BaseException
     */
    void deployLinkChange(FabricDto fabricDto) throws BaseException;

    /**
     * 查询链路变更详情
     *
     * @param fabricId  VxLAN Id
     * @param linkId    链路id
     * @param tenantId  租户id
     * @return DataTableEntity
     * @throws BaseException 异常信息
     */
    DataTableEntity<TopoLinkChgDto> queryLinkChgDetail(String fabricId, String linkId, String tenantId)
        throws BaseException;
}

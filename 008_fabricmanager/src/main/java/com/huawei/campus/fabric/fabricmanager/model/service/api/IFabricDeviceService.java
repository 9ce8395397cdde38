package com.huawei.campus.fabric.fabricmanager.model.service.api;

import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricUsingPortDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricUsingPortQryDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.IFabricServiceCallback;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * VXLAN Fabric设备搜索查询接口
 *
 */
public interface IFabricDeviceService {
    /**
     * 操作时，查询Fabric设备的id列表.
     */
    String FABRICMANAGER_ALL_RELATED_DEV_LIST = "fabricmanager_all_related_dev_list";

    /**
     * 查询VXLAN下设备
     *
     * @param queryDto Fabric设备查询信息
     * @return 返回查询结果集
     * @throws BaseException 异常信息
     */
    DataTableEntity<FabricDeviceDto> queryFabricDevices(FabricDeviceQueryDto queryDto) throws BaseException;

    /**
     * 注册监听服务
     *
     * @param callback 已使用网络资源回调
     */
    void addListener(IFabricDeviceUsedCallback callback);

    /**
     * 注册监听服务spi
     *
     * @param callback VXLAN设备变更回调
     */
    void addListener(IFabricDeviceCallback callback);

    /**
     * 注册监听服务spi
     *
     * @param callback VXLAN设备占用回调
     */
    void addListener(IFabricDeviceInUseCallback callback);

    /**
     * 注册监听服务spi
     *
     * @param callback VXLAN Service占用回调
     */
    void addListener(IFabricServiceCallback callback);

    /**
     * 注册监听服务spi
     *
     * @param callback VXLAN acl资源迁移
     */
    void addListener(IFabricAclResourceTransfer callback);

    /**
     * 查询fabric已占用的端口
     *
     * @param queryDto Fabric已占用端口查询dto
     * @return 返回已占用端口
     * @throws BaseException 异常
     */
    FabricUsingPortDto qryFabricUsingPort(FabricUsingPortQryDto queryDto) throws BaseException;
}

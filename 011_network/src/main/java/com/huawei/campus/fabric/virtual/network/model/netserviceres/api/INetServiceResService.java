/*
 * Declares the service contract for network service resources: create, update, delete, reissue and
 * query operations that take and return NetServiceResDto, plus fabric device changes, a source IP
 * lookup and a query of device interfaces returned as DeviceInterfaces. Every operation except
 * addCallback declares BaseException, so callers have to handle it. The implementation and the way
 * registered callbacks are used are not defined by this interface.
 */
package com.huawei.campus.fabric.virtual.network.model.netserviceres.api;

import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.DeviceInterfaces;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.FabricDeviceChangeDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResQueryDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.SourceIpQueryDto;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

public interface INetServiceResService {

    NetServiceResDto createNetServiceRes(NetServiceResDto netServiceResDto) throws BaseException;

    NetServiceResDto deleteNetServiceRes(NetServiceResDto netServiceResDto) throws BaseException;

    NetServiceResDto updateNetServiceRes(NetServiceResDto netServiceResDto) throws BaseException;

    void updateRadiusOrPortalTemp(NetServiceResDto netServiceResDto) throws BaseException;

    void changeFabricDevice(FabricDeviceChangeDto fabricDeviceChangeDto) throws BaseException;

    /**
     * Registers an INetServiceResCallback, whose single method returns the virtual networks bound
     * to a given tenant and resource gid.
     */
    void addCallback(INetServiceResCallback callback);

    /**
     * This overload looks up one resource by tenant, fabric and resource id; the other overload
     * takes a query DTO and returns a DataTableEntity of results.
     */
    NetServiceResDto queryNetServiceRes(String tenantId, String fabricId, String resId) throws BaseException;

    /**
     * 业务资源基本信息查询
     * @param sourceRes 源基础资源对象
     * @return 基础资源列表+业务资源信息
     * @throws BaseException 异常对象
     */
    DataTableEntity<NetServiceResDto> queryNetServiceRes(NetServiceResQueryDto sourceRes) throws BaseException;

    /**
     * 业务资源基本信息查询
     * @param netServiceResIds uuid列表
     * @return 基础资源列表
     * @throws BaseException 异常对象
     */
    List<NetServiceResDto> queryBaseNetServiceRes(List<String> netServiceResIds) throws BaseException;

    SourceIpQueryDto querySourceIps(SourceIpQueryDto ipQueryDto) throws BaseException;

    NetServiceResDto reissueNetServiceRes(NetServiceResDto netServiceResDto) throws BaseException;

    DeviceInterfaces queryDeviceInterfaceCanDelte(String resId, String cpeId) throws BaseException;

}

package com.huawei.campus.fabric.virtual.network.model.vn.api;

import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.MulticastInfoOutputDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryMulticastInfoDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDeviceDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDeviceRequestDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

/**
 * Write operations take the whole VirtualNetWork entity; create and update also return one.
 */
public interface IVNService {
    /**
     * 创建虚拟网络
     *
     * @param virtualNetwork {@link VirtualNetWork} 虚拟网络对象
     * @return {@link VirtualNetWork} 虚拟网络对象
     * @throws BaseException 异常
     */
    VirtualNetWork createVN(VirtualNetWork virtualNetwork) throws BaseException;

    /**
     * 更新虚拟网络
     *
     * @param virtualNetwork {@link VirtualNetWork} 虚拟网络对象
     * @return {@link VirtualNetWork} 虚拟网络对象
     * @throws BaseException 异常
     */
    VirtualNetWork updateVN(VirtualNetWork virtualNetwork) throws BaseException;

    /**
     * 删除虚拟网络
     *
     * @param virtualNetwork {@link VirtualNetWork} 虚拟网络对象
     * @throws BaseException 异常
     */
    void deleteVN(VirtualNetWork virtualNetwork) throws BaseException;

    /**
     * 重新下发虚拟网络
     *
     * @param virtualNetwork {@link VirtualNetWork} 虚拟网络对象
     * @throws BaseException 异常
     */
    void reissueVN(VirtualNetWork virtualNetwork) throws BaseException;

    /**
     * 查询多播信息
     *
     * @param queryMulticastInfoDto {@link QueryMulticastInfoDto} 查询参数对象
     * @return {@link MulticastInfoOutputDto} 多播信息
     * @throws DataAccessException 异常信息
     */
    MulticastInfoOutputDto getMulticastInfo(QueryMulticastInfoDto queryMulticastInfoDto) throws DataAccessException;

    /**
     * 查询虚拟网络设备信息数据
     *
     * @param virtualNetworkdevicereq {@link VirtualNetworkDeviceRequestDto}
     *            查询参数对象
     * @return {@link VirtualNetworkDeviceDto} 虚拟网络设备对象
     * @throws BaseException 异常
     */
    VirtualNetworkDeviceDto getDeviceListByVnId(VirtualNetworkDeviceRequestDto virtualNetworkdevicereq)
            throws BaseException;
}

package com.huawei.campus.fabric.virtual.network.model.vn.api;

import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QueryIfInfoDto;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QuerySubnetInfoDto;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QuerySvcInfoDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;

/**
 * Read-only queries scoped by fabric, virtual network and device; each method reports failure only
 * through BaseException.
 */
public interface IDeviceVNService {
    /**
     * 查询设备下虚拟网络接口（业务口）信息，这里的接口是虚拟交换机接口信息
     *
     * @param fabricId {@link String} fabricId限定查询的结构
     * @param vnId {@link String} vnId限定接口所属虚拟网络
     * @param deviceId {@link String} 限定接口所属的设备
     * @param nameList {@link List<String>} 限定接口的过滤条件，若ifName列表为空，查询指定设备下所有虚拟网络接口信息
     * @return {@link List<QueryIfInfoDto>} 虚拟接口信息
     * @throws BaseException 异常信息
     */
    List<QueryIfInfoDto> queryIfInfo(String fabricId, String vnId, String deviceId, List<String> nameList)
            throws BaseException;

    /**
     * 查询虚拟网络在指定设备下服务信息
     *
     * @param fabricId {@link String} 查询虚拟网络服务信息来自的fabric
     * @param vnId {@link String} 限定查询的虚拟网络VNIID
     * @param deviceId {@link String} 限定查询的设备
     * @return {@link List<QuerySvcInfoDto>} 虚拟网络在指定设备下的服务信息
     * @throws BaseException 异常信息
     */
    List<QuerySvcInfoDto> querySvcInfo(String fabricId, String vnId, String deviceId) throws BaseException;

    /**
     * 查询虚拟网络在指定设备下的子网信息
     *
     * @param fabricId {@link String} 查询子网所在的fabric
     * @param vnId {@link String} 查询子网所属的虚拟网络
     * @param deviceId {@link String} 查询限定的设备ID
     * @param entityIds {@link List<String>} 查询子网过滤条件，子网ID列表
     * @param ipv6StateMap {@link Map<String, Integer>} 是否关联ipv6过滤，key: 列表名称，如果列表查询且业务不关联则置为0；
     *        value: 0或1；
     * @return {@link List<QuerySubnetInfoDto>} 虚拟网络子网详情列表
     * @throws BaseException 异常信息
     */
    List<QuerySubnetInfoDto> querySubnetInfo(String fabricId, String vnId, String deviceId, List<String> entityIds,
            Map<String, Integer> ipv6StateMap) throws BaseException;

    /**
     * 获取指定虚拟网络是否有虚拟网络接口
     *
     * @param vnId 指定虚拟网络id
     * @param interfaceStateList {@link List<String>} 接口状态列表
     * @return 指定虚拟网络是否有虚拟网络接口
     * @throws BaseException 异常信息
     */
    int getTotalNum(String vnId, List<String> interfaceStateList) throws BaseException;
}

package com.huawei.campus.fabric.netfabric.dao.securityaccess.api;

import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;
import java.util.List;

/**
 * 单点接入dao操作
 *
 */
public interface IDeviceConfigDao {

    /**
     * 创建设备配置
     *
     * @param newDeviceConfigs newDeviceConfigs
     * @throws BaseException baseException
     */
    void createDeviceConfig(Collection<SecurityAccessDeviceConfig> newDeviceConfigs) throws BaseException;

    /**
     * 删除设备配置
     *
     * @param deleteDeviceConfigs deleteDeviceConfigs
     * @throws BaseException baseException
     */
    void deleteDeviceConfig(Collection<SecurityAccessDeviceConfig> deleteDeviceConfigs) throws BaseException;

    /**
     * 修改设备配置
     *
     * @param updateDeviceConfigs updateDeviceConfigs
     * @throws BaseException baseException
     */
    void updateDeviceConfig(Collection<SecurityAccessDeviceConfig> updateDeviceConfigs) throws BaseException;

    /**
     * 根据设备id列表查询设备配置列表
     *
     * @param deviceIds deviceIds
     * @return 设备配置列表
     * @throws BaseException baseException
     */
    List<SecurityAccessDeviceConfig> queryByDeviceIds(Collection<String> deviceIds) throws BaseException;

    /**
     * 根据设备id列表查询设备配置列表
     *
     * @param serviceId 服务id
     * @param deviceIds deviceIds
     * @return 设备配置列表
     * @throws BaseException baseException
     */
    List<SecurityAccessDeviceConfig> queryByDeviceIds(String serviceId, Collection<String> deviceIds)
            throws BaseException;

    /**
     * 根据服务id列表删除
     *
     * @param serviceIds serviceIds
     * @throws BaseException baseException
     */
    void deleteByServiceIds(Collection<String> serviceIds) throws BaseException;

    /**
     * 根据服务id列表查询设备列表
     *
     * @param serviceIds serviceIds
     * @return 设备配置列表
     * @throws BaseException baseException
     */
    List<SecurityAccessDeviceConfig> queryByServiceIds(List<String> serviceIds) throws BaseException;

    /**
     * 根据服务id列表查询设备
     *
     * @param serviceIds 服务idx
     * @return SecurityAccessDeviceConfig SecurityAccessDeviceConfig
     * @throws BaseException BaseException
     */
    SecurityAccessDeviceConfig queryOneByServiceIds(List<String> serviceIds)
                throws BaseException;

    /**
     * 根据服务id列表和设备id列表查询设备配置列表
     *
     * @param serviceIds serviceIds
     * @param deviceIds  deviceIds
     * @return 设备配置列表
     * @throws BaseException baseException
     */
    List<SecurityAccessDeviceConfig> queryByServiceAndDev(List<String> serviceIds, Collection<String> deviceIds)
            throws BaseException;

    /**
     * 根据fromDevId and serviceId查询
     *
     * @param serviceId serviceId
     * @param fromDevId fromDevId
     * @return List< SecurityAccessDeviceConfig >
     * @throws BaseException baseException
     */
    List<SecurityAccessDeviceConfig> queryByFromDevId(String fromDevId, String serviceId) throws BaseException;

    /**
     * queryByFromOtherDevId
     *
     * @param serviceId  serviceId
     * @param fromDevIds fromDevIds
     * @param otherDevId otherDevId
     * @return List< SecurityAccessDeviceConfig >
     * @throws BaseException baseException
     */
    List<SecurityAccessDeviceConfig> queryByFromOtherDevId(String serviceId, String otherDevId,
                                                           List<String> fromDevIds) throws BaseException;

    /**
     * 获取某设备配置劫持锁
     *
     * @param serviceId     serviceId
     * @param supportedHalf push or pull
     * @return Object
     * @throws BaseException baseException
     */
    Object getDeviceAdvisoryLock(int serviceId, int supportedHalf) throws BaseException;
}

package com.huawei.campus.fabric.fabricmanager.model.topo.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Set;

/**
 * 设备端口查询回调接口：获取指定设备上的已被占用端口列表
 *
 */
public interface IDevicePortCallback {
    /**
     * 查询指定设备上已被占用的端口
     *
     * @param fabricId fabricId
     * @param devSn    指定设备
     * @return 端口信息列表
     * @throws BaseException 异常
     */
    Set<String> queryUsedDevicePorts(String fabricId, String devSn) throws BaseException;
}

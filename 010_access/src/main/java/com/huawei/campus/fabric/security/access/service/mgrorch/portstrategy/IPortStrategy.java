package com.huawei.campus.fabric.security.access.service.mgrorch.portstrategy;

import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortModel;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * 设备端口处理策略
 */
public interface IPortStrategy {

    /**
     * 处理端口
     *
     * @param fabricId fabricId
     * @param deviceId 设备id
     * @param sourcePorts 端口信息
     * @throws BaseException 异常
     */
    void handlePorts(String fabricId, String deviceId, List<AccessPortModel> sourcePorts) throws BaseException;
}

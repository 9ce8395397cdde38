package com.huawei.campus.fabric.fabricmanager.model.service.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * 提供给vxlan配置状态管理服务资源失败重试回调处理
 *
 */
public interface IFabricStateSpi {
    /**
     * service 重下发
     *
     * @param svcId svc id
     * @throws BaseException BaseException
     */
    void reSendService(String svcId) throws BaseException;
}

package com.huawei.campus.fabric.security.access.model.mgrorch.api;

import com.huawei.campus.fabric.security.access.model.mgrorch.model.DeviceInfo;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * IDevPortsCallBack
 */
public interface IDevPortsCallBack {
    /**
     * 查询已经被使用的可分配接入设备端口
     *
     * @param peerEsns esn列表
     * @return 返回 ports
     * @throws BaseException 执行错误异常
     */
    public List<DeviceInfo> getUsedDevicePorts(List<String> peerEsns) throws BaseException;

    /**
     * Port修改参数通知
     *
     * @param portId 端口id
     * @throws BaseException 执行错误异常
     */
    public void notifyDefaultVNForAuthPortChg(String portId) throws BaseException;

}

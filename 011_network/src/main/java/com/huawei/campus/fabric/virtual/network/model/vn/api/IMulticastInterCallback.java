package com.huawei.campus.fabric.virtual.network.model.vn.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public interface IMulticastInterCallback {
    /**
     * 多租户下组播变更后更新所有vn内的多播，用于更新业务库中多播信息
     *
     * @param multicast 多播地址
     * @param vnId 多播变更涉及的虚拟网络ID
     * @throws BaseException 异常信息
     */
    void updateL2VirtualMulticast(String vnId, String multicast) throws BaseException;

    /**
     * 下发账号上线命令后，更新增量VN内的多播，用于更新业务库中多播信息
     *
     * @param vnId 多播变更涉及的虚拟网络ID
     * @throws BaseException 异常信息
     */
    void userAccessUpdateMulticast(String vnId) throws BaseException;
}

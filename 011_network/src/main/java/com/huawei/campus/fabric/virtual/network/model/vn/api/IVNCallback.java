package com.huawei.campus.fabric.virtual.network.model.vn.api;

public interface IVNCallback {
    /**
     * fabric下掉后虚拟网络删除调用的回调函数
     *
     * @param vnId 虚拟网络Id
     * @return 删除结果
     */
    boolean deleteVirtualNetwork(String vnId);
}

package com.huawei.campus.fabric.virtual.network.model.netserviceres.api;

import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;

import java.util.List;

/**
 * 业务资源回调接口类
 *
 */
public interface INetServiceResCallback {
    /**
     * 查询关联虚网
     * @param tenantId 租户id
     * @param gid 业务资源gid
     * @return 关联虚网列表
     */
    List<VirtualNetWork> bindedVnList(String tenantId,String gid);
}

package com.huawei.campus.fabric.fabricmanager.model.service.api;

/**
 * VXLAN删除VXLAN结构通知其它组件
 *
 */
public interface IFabricDeleteCallback {
    /**
     * VXLAN删除VXLAN结构通知其它组件
     *
     * @param fabricId vxlan id
     * @param tenantId tenant id
     */
    void onFabricDelete(String fabricId, String tenantId);
}

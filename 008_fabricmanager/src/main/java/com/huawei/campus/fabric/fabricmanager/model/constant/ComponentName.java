package com.huawei.campus.fabric.fabricmanager.model.constant;

/**
 * 组件相关常量
 *
 */
public interface ComponentName {
    /**
     * 组件版本号
     */
    String COMPONENT_VERSION = "1.1.0";

    /**
     * Fabric管理服务(private)组件名称
     */
    String COMPNENT_FABRIC_MANAGER = "fabric-manager";
}

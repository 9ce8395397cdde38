/*
 * Component name and version strings, inlined as compile-time constants into code that reads them.
 */
package com.huawei.campus.fabric.virtual.network.service.common;

/**
 * 类功能描述：
 * 1. ComponentInfoEntity收集的服务名
 */
public interface ComponentName {
    String COMPONENT_VERSION = "1.1.0";
    String COMPNENT_VIRTUAL_NETWORK = "virtual-network";
}

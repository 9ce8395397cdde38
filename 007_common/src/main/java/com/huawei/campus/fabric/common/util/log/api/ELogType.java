package com.huawei.campus.fabric.common.util.log.api;

/**
 * ELogType.java 日志类型枚举类
 * 
 */
public enum ELogType {
    /**
     * 资源占用
     */
    NETRESOURCE_OCCUPY,

    /**
     * 资源释放
     */
    NETRESOURCE_RELEASE,
    /**
     * 资源引用
     */
    RESOURCE_REFERENCE
}

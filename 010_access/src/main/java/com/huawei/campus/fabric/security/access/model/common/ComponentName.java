package com.huawei.campus.fabric.security.access.model.common;

/**
 * com.huawei.campus.fabric.security.access.model.common ComponentName
 */
public interface ComponentName {

    /**
     * 1.1.0版本
     */
    public static final String COMPONENT_VERSION = "1.1.0";

    /**
     * 安全接入组件
     */
    public static final String COMPNENT_SECURITY_ACCESS = "security-access";

    /**
     * 安全接入角色静态常量
     */
    public static final String SECURITY_ACCESS_CMPT_ACTOR = "security-access-cmpt";
}

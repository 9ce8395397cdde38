package com.huawei.secospace.component.radius;

/**
 * 认证常量类
 */
public interface RadiusPortalConstants {
    /**
     * IP段标识
     */
    String SPLIT_IP_RANGE = "-";

    /**
     * 掩码标识
     */
    String SPLIT_IP_MASK = "/";

    /**
     * MAC范围标识
     */
    String SPLIT_MAC_RANGE = ">";

    /**
     * 多IP分隔符
     */
    String SPLIT_IP = ";";

    /**
     * IP类型：单IP类型
     */
    String IP_TYPE_IP = "IP";

    /**
     * IP类型：掩码类型
     */
    String IP_TYPE_IP_MASK = "MASK";
    /**
     * IP类型：IP段类型
     */
    String IP_TYPE_IP_RANGE = "RANGE";

    /**
     * 用户同步时间间隔,单位为分钟
     */
    int USER_SYNCHRONIZATION_INTERVAL = 5;
}

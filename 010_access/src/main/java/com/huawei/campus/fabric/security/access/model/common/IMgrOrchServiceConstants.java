package com.huawei.campus.fabric.security.access.model.common;

/**
 * com.huawei.campus.fabric.security.access.model.common IMgrOrchServiceConstants
 */
public interface IMgrOrchServiceConstants {
    /**
     * 超时时间
     */
    public static final long TIME_OUT = 600000;

    /**
     * 默认管理设备数量
     */
    public static final int DEFAULT_MGR_DEV_NUM = 256;

    /**
     * 默认子网掩码
     */
    public static final String DEFAULT_IP_MASK = "23";

    /**
     * 默认站点id
     */
    public static final String DEFAULT_SITE_ID = "00000000-0000-0000-0000-000000000000";

    /**
     * 默认关联模式
     */
    public static final String DEFAULT_ASSOCIATION_MODE = "NoAssociation";

    /**
     * 未设置最大可接入用户数
     */
    public static final int MAX_ACC_NUM = -1;

    /**
     * radius认证模式
     */
    public static final String RADIUS = "radius";

    /**
     * portal认证模式
     */
    public static final String PORTAL = "portal";

    /**
     * portal+2认证模式
     */
    public static final int PORTAL2 = 2;

    /**
     * LSW字符串
     */
    public static final String LSW = "lsw";
}

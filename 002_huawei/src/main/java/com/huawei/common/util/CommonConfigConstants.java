/*
 * Shared string constants for device types (LSW, FW, AR, AP and two AP variants) and for the
 * create, update and delete operation names. It also holds the fully qualified name of the
 * generated firewall security zone business class. CommonDeviceUtil compares LSW_TYPE to device
 * types case-insensitively.
 */
package com.huawei.common.util;

/**
 * . 通用配置常量
 *
 */
public final class CommonConfigConstants {
    /**
     * 交换机
     */
    public static final String LSW_TYPE = "LSW";

    /**
     * 下发设备类型为FW
     */
    public static final String FW_TYPE = "FW";

    /**
     * 下发设备类型为AR
     */
    public static final String AR_TYPE = "AR";

    /**
     * 下发设备类型为AP
     */
    public static final String AP_TYPE = "AP";

    /**
     * 分布式AP场景
     */
    public static final String DISTRIBUTED_AP_TYPE = "distributed AP";

    /**
     * FIT-AP设备
     */
    public static final String FIT_AP_TYPE = "Fit AP";

    /**
     * 更新
     */
    public static final String OPERATION_UPDATE = "update";

    /**
     * 创建
     */
    public static final String OPERATION_CREATE = "create";

    /**
     * 删除
     */
    public static final String OPERATION_DELETE = "delete";

    /**
     * 网络流策略依赖的主题
     */
    public static final String POLICY_IDENTIFY_ZONE = "org.opendaylight.yang.gen.v1"
        + ".com.huawei.campus.acm.deviceconfig.fwsecurityzone.rev200821.FwSecurityzoneBusiness";

    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private CommonConfigConstants() {

    }
}

package com.huawei.campus.radius.util;

/**
 * Common Constant Definition
 */
public interface CommonConstants {
    /**
     * 框编号
     */
    String SLOT = "slot";

    /**
     * 子框编号
     */
    String SUB_SLOT = "subslot";

    /**
     * 端口编号
     */
    String PORT = "port";

    /**
     * 接口名称
     */
    String INTERFACE_NAME = "interfacename";

    /**
     * 链路聚合接口标识
     */
    String ETH_TRUNK = "Eth-Trunk";

    /**
     *  lsw 设备
     */
    String LSW = "lsw";

    /**
     * 第三方设备的标记
     */
    String THIRD_PART = "3rd";

    /**
     * 分隔符
     */
    String SPLIT_CHARACTER = "/";
}

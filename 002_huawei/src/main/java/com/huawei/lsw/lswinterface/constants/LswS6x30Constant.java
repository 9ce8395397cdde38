/*
 * Collects settings for S6x30 switches: uplink speed labels, error keys for device-mode changes,
 * and speed-layout strings made of comma-separated speed:count pairs. INTERFACES_STATE_MSG is a
 * NETCONF get request with a subtree filter on the ietf-interfaces interfaces-state tree that asks
 * only for interface names. Its single %s is the message-id, so it must be filled in, for example
 * with String.format, before the request is sent. Used as String.substring bounds,
 * BEGIN_INDEX_OF_BOM 2 and END_INDEX_OF_BOM 10 select eight characters starting with the third;
 * for "ABCDEFGHIJKL" that gives "CDEFGHIJ".
 */
package com.huawei.lsw.lswinterface.constants;

/**
 * LSW S6x30配置相关常量
 *
 */
public final class LswS6x30Constant {

    /**
     * The private constructor prevents instantiation; the class serves only as a static holder.
     */
    private LswS6x30Constant() {

    }

    /**
     * 上行速率 40GE
     */
    public static final String UPLINK_SPEED_40GE = "40GE";

    /**
     * 上行速率 100GE
     */
    public static final String UPLINK_SPEED_100GE = "100GE";

    /**
     * 查询接口状态报文
     */
    public static final String INTERFACES_STATE_MSG = "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" "
        + "message-id=\"%s\"><get><filter type=\"subtree\"><interfaces-state "
        + "xmlns=\"urn:ietf:params:xml:ns:yang:ietf-interfaces\"><interface><name/></interface></interfaces-state>" +
        "</filter></get></rpc>";

    /**
     * 修改设备模式错误
     */
    public static final String DEVICE_IN_FABRIC_ERROR = "core.validator.lsw.devicemode.modify.error.0x00f30076";

    /**
     * 设备模式不匹配错误
     */
    public static final String DEVICE_MODE_MATCHED_ERROR = "core.validator.lsw.devicemode.matched.error.0x00f30077";

    /**
     * 默认槽位号
     */
    public static final int DEFAULT_SLOT_ID = 0;

    /**
     * BOM编码截取起始位置
     */
    public static final int BEGIN_INDEX_OF_BOM = 2;

    /**
     * BOM编码截取结束位置
     */
    public static final int END_INDEX_OF_BOM = 10;

    /**
     * 堆叠角色
     */
    public static final String ROLE_OF_STACK = "stack";

    /**
     * 设备模式长度
     */
    public static final int DEVICE_MODE_SIZE = 8;


    /**
     * 设备速率配置 25GE:4,40GE:2
     */
    public static final String DEVICE_MODE_40GE = "25GE:4,40GE:2";

    /**
     * 设备速率配置 100GE:2
     */
    public static final String DEVICE_MODE_100GE = "100GE:2";


}

/*
 * Shared constants for AR interface handling. They cover scene, mode and ability names, duplex and
 * link-type values, config-source tags, access types, a default interface name, a description
 * length limit and a default page size. QUERY_PRE and QUERY_POSTFIX wrap a term into a regular
 * expression: "^.*" + "wan" + ".*$" matches any line containing "wan", provided the term has no
 * regex metacharacters. Several constants share a value; for example, the WAN scene and the WAN
 * ability are both "wan", so a comparison against one also matches the other.
 */
package com.huawei.ar.commoninterface.constants;

/**
 * ar接口常量
 */
public final class ArInterfaceConstants {
    /**
     * ar br 设备型号
     */
    public static final String AR_DEVICE_STYLE = "ar";

    /**
     * 前缀正则表达式
     */
    public static final String QUERY_PRE = "^.*";

    /**
     * 后缀正则表达式
     */
    public static final String QUERY_POSTFIX = ".*$";

    /**
     * ar业务场景：wan
     */
    public static final String AR_INTERFACE_SENCE_WAN = "wan";

    /**
     * ar模式: l2
     */
    public static final String AR_INTERFACE_MODE_L2 = "l2";

    /**
     * ar模式: l3
     */
    public static final String AR_INTERFACE_MODE_L3 = "l3";

    /**
     * ar业务场景：lan
     */
    public static final String AR_INTERFACE_SENCE_LAN = "lan";

    /**
     * ar接口能力：wan
     */
    public static final String AR_INTERFACE_ABILITY_WAN = "wan";

    /**
     * ar接口能力：lan
     */
    public static final String AR_INTERFACE_ABILITY_LAN = "lan";

    /**
     * ar接口能力：wan或者lan
     */
    public static final String AR_INTERFACE_ABILITY_WANORLAN = "wanorlan";

    /**
     * 半双工：half
     */
    public static final String AR_INTERFACE_ABILITY_HAFL = "half";

    /**
     * 全双工：full
     */
    public static final String AR_INTERFACE_ABILITY_FULL = "full";

    /**
     * ar接口描述的最大长度
     */
    public static final int AR_INTERFACE_DESCRIPTION_LENGTH_MAX = 242;

    /**
     * 二层端口access
     */
    public static final String AR_INTERFACE_LINKTYPE_ACCESS = "access";

    /**
     * 二层端口trunk
     */
    public static final String AR_INTERFACE_LINKTYPE_TRUNK = "trunk";


    /**
     * apdhcp 默认绑定的接口
     */
    public static final String APDHCP_CONFIG_TENANCY_INTERFACE = "GigabitEthernet0/0/0";

    /**
     * 默认的pagesize
     */
    public static final int DEFULT_PAGESIZE = 5;

    /**
     * 配置来自于设备侧
     */
    public static final String CONFIGFROM_DEVICE = "device";

    /**
     * 配置来自于分组侧
     */
    public static final String CONFIGFROM_GROUP = "group";

    /**
     * 空配置采用默认配置
     */
    public static final String CONFIGFROM_DEFAULT = "default";

    /**
     * 接入方式dhcp
     */
    public static final String ACCESS_TYPE_DHCP = "dhcp";

    /**
     * 接入方式negotiation
     */
    public static final String ACCESS_TYPE_NEGOTIATITION = "negotiation";

    /**
     * 接入方式static
     */
    public static final String ACCESS_TYPE_STATIC = "static";

    /**
     * The private constructor keeps the class from being instantiated; its members are reached
     * statically.
     */
    private ArInterfaceConstants() {
    }
}

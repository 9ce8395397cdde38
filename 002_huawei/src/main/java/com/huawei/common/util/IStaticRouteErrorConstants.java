package com.huawei.common.util;

/**
 * 静态路由错误码
 *
 */
public interface IStaticRouteErrorConstants {
    /**
     * 前缀
     */
    String PREFIX = "staticroute.validator.0x000000";
    /**
     * 下一跳 目的地址 不合法
     */
    String DESTINATION_ILLEGAL = PREFIX + "10";
    /**
     * 下一跳 掩码 不合法
     */
    String MASK_ILLEGAL = PREFIX + "11";
    /**
     * 下一跳:下一跳地址/出接口/虚进线 不能全为空
     */
    String NEXT_HOP_NO_NULL = PREFIX + "12";
    /**
     * 下一跳地址 不合法
     */
    String NEXT_HOP_ADDRESS_ILLEGAL = PREFIX + "13";
    /**
     * 下一跳 出接口 不合法
     */
    String NEXT_HOP_INTERFACE_ILLEGAL = PREFIX + "14";
    /**
     * 下一跳 虚进线 不合法
     */
    String NEXT_HOP_DHCP_ILLEGAL = PREFIX + "15";
    /**
     * 下一跳 优先级 不合法
     */
    String NEXT_HOP_PRIORITY_ILLEGAL = PREFIX + "16";
    /**
     * 下一跳 描述 过长
     */
    String DESCRIPTION_LENGTH_ILLEGAL = PREFIX + "17";
    /**
     * 不存在 指定IP段的特殊路由
     */
    String SPECIAL_ROUTE_NOEXIST = PREFIX + "18";
    /**
     * 存在 指定IP段的特殊路由
     */
    String SPECIAL_ROUTE_EXIST = PREFIX + "19";
    /**
     * Null0类型路由的下一跳必须为空
     */
    String NULL0_NEXTHOP_MUST_EMPTY = PREFIX + "20";

    /**
     * 目的地址没有匹配掩码
     */
    String DESTINATION_MATCH_MASK = PREFIX + "21";

    /**
     * 防火墙类型静态路由目的地址不合法
     */
    String FW_DESTINATION_ILLEGAL = PREFIX + "22";
}

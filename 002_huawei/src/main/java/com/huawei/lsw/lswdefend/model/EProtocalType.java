/*
 * Lists the accepted ACL protocol names (udp, tcp, any, icmp) and checks membership through a
 * text-to-constant map built once when the class loads.
 */
package com.huawei.lsw.lswdefend.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议类型
 *
 */
public enum EProtocalType {
    /**
     * 协议列表
     */
    UDP("udp"),
    TCP("tcp"),
    ANY("any"),
    ICMP("icmp");

    private static final Map<String, EProtocalType> VALUE_MAP;

    static {
        // Runs after all four constants are constructed, so each value is registered even though
        // the value field is declared below.
        VALUE_MAP = new HashMap<>(2);
        for (EProtocalType enumItem : values()) {
            VALUE_MAP.put(enumItem.value, enumItem);
        }
    }

    private final String value;

    /**
     * 判断某个字符串是否属于枚举定义
     *
     * @param type 字符串类型
     * @return 是否属于枚举定义
     */
    public static boolean isMemOfEnum(String type) {
        // Exact, case-sensitive match: "tcp" is accepted, "TCP" is not; null returns false.
        return VALUE_MAP.get(type) != null;
    }

    /**
     * constructor
     *
     * @param value 协议值
     */
    EProtocalType(String value) {
        this.value = value;
    }

    /**
     * 获取协议名称
     *
     * @return 协议名称
     */
    public String getValue() {
        return value;
    }
}

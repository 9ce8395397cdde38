/*
 * Lists the two ACL rule actions and checks whether a string names one of them, through a map from
 * action text to constant that is filled once when the class loads.
 */
package com.huawei.lsw.lswdefend.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 策略类型
 *
 */
public enum EPolicyType {
    PERMIT("permit"),
    DENY("deny");

    private static final Map<String, EPolicyType> VALUE_MAP;
    private static final int INITIAL_CAPACITY = 2;


    private final String value;

    static {
        // Runs after both constants are constructed, so values() returns both of them.
        VALUE_MAP = new HashMap<>(INITIAL_CAPACITY);
        for (EPolicyType enumItem : values()) {
            VALUE_MAP.put(enumItem.value, enumItem);
        }
    }

    /**
     * 判断某个字符串是否属于枚举定义
     *
     * @param type 字符串类型
     * @return 是否属于枚举定义
     */
    public static boolean isMemOfEnum(String type) {
        // Case-sensitive: "permit" returns true and "Permit" returns false; null returns false.
        return VALUE_MAP.get(type) != null;
    }

    /**
     * constructor
     *
     * @param value 策略值
     */
    EPolicyType(String value) {
        this.value = value;
    }

    /**
     * 获取策略名称
     *
     * @return 策略名称
     */
    public String getValue() {
        return value;
    }
}

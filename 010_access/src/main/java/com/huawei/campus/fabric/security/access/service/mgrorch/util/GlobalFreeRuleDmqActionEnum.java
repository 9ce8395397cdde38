/*
 * Maps the integer action ids 0 to 5 carried in white-list messages to operations on a global
 * white-list profile, and back again.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * 全局白名单Dmq actionId枚举。
 *
 */
public enum GlobalFreeRuleDmqActionEnum {
    /**
     * 新增全局白名单profile: 0
     */
    ADD(0),

    /**
     * 删除白名单profile: 1
     */
    DELETE(1),

    /**
     * 为白名单profile添加网络：2
     */
    ADD_SITE(2),

    /**
     * 为白名单profile删除网络: 3
     */
    DELETE_SITE(3),

    /**
     * 开启白名单: 4
     */
    ENABLE_GLOBAL_FREE_RULE(4),

    /**
     * 关闭白名单: 5
     */
    DISABLE_GLOBAL_FREE_RULE(5);

    private static final Map<Integer, GlobalFreeRuleDmqActionEnum> VALUE_MAP;

    static {
        // Built once at class load from each constant's value; Guava's builder rejects duplicate
        // keys, so giving two constants the same value would make class initialization fail.
        ImmutableMap.Builder<Integer, GlobalFreeRuleDmqActionEnum> b = ImmutableMap.builder();
        for (GlobalFreeRuleDmqActionEnum enumItem : values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    GlobalFreeRuleDmqActionEnum(int value) {
        this.value = value;
    }

    public static GlobalFreeRuleDmqActionEnum forValue(int valueArg) {
        // Unknown ids, such as 6 or -1, yield null rather than an exception.
        return VALUE_MAP.get(valueArg);
    }

    /**
     * 用于展示当前enum value的int值
     *
     * @return value 当前enum value的int值
     */
    public int getIntValue() {
        return value;
    }
}

/*
 * Maps device states to the integer codes 0 to 4 and looks a state up from its code through a map
 * built once at class load.
 */
package com.huawei.campus.fabric.common.util;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * DeviceStatus
 *
 */
public enum DeviceStatus {
    /**
     * 正常
     */
    NORMAL(0),
    /**
     * 告警
     */
    ALARM(1),
    /**
     * 故障
     */
    FAULT(2),
    /**
     * 下线
     */
    OFFLINE(3),
    /**
     * 未注册
     */
    UNREGISTERED(4);

    private static final Map<Integer, DeviceStatus> VALUE_MAP;

    static {
        ImmutableMap.Builder<Integer, DeviceStatus> builder = ImmutableMap.builder();
        // This runs after all constants exist; ImmutableMap's build rejects duplicate keys, so
        // each code must stay unique.
        for (DeviceStatus enumItem : DeviceStatus.values()) {
            builder.put(enumItem.value, enumItem);
        }
        VALUE_MAP = builder.build();
    }

    int value;

    DeviceStatus(int value) {
        this.value = value;
    }

    /**
     * forValue
     * @param valueArg 值
     * @return DeviceStatus
     */
    public static DeviceStatus forValue(int valueArg) {
        // A code with no matching constant, such as 5, returns null.
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue() {
        return value;
    }
}

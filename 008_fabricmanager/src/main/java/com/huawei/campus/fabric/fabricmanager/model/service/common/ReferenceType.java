package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * 引用关系
 *
 */
public enum ReferenceType {
    /**
     * Can not remove device.
     */
    CANNOT_REMOVE(0),
    /**
     * Can not switch site.
     */
    CANNOT_SWITCH_SITE(1),
    /**
     * Can not switch role.
     */
    CANNOT_SWITCH_ROLE(2),
    /**
     * Can not remove stack member.
     */
    CANNOT_REMOVE_STACK_MEMBER(3);
    private static final Map<Integer, ReferenceType> VALUE_MAP;

    static {
        // Built once at class load. Codes 0 to 3 must stay distinct, because build rejects
        // duplicate keys.
        ImmutableMap.Builder<Integer, ReferenceType> b = ImmutableMap.builder();
        for (ReferenceType enumItem : ReferenceType.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    ReferenceType(int value) {
        this.value = value;
    }

    /**
     * ReferenceType
     *
     */
    public static ReferenceType forValue(int valueArg) {
        // An unknown code returns null rather than throwing. Callers must handle null before
        // switching on the result.
        return VALUE_MAP.get(valueArg);
    }

    /**
     * Get value
     *
     */
    public int getIntValue() {
        return value;
    }
}

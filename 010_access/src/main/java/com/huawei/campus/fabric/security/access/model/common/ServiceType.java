/*
 * Lists three service kinds with codes 0, 1 and 2, and resolves a code back to its constant
 * through an immutable map filled once at class load.
 */
package com.huawei.campus.fabric.security.access.model.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * com.huawei.campus.fabric.security.access.model.common ServiceType
 */
public enum ServiceType {
    SERVER_RESOURCE(0), EXTEND_ACCESS(1), OTHER_SERVER_TYPE(2);

    private static final Map<Integer, ServiceType> VALUE_MAP;

    static {
        final ImmutableMap.Builder<Integer, ServiceType> b = ImmutableMap.builder();
        for (final ServiceType enumItem : ServiceType.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    ServiceType(final int value) {
        this.value = value;
    }

    /**
     * Find element in enum
     *
     * @param valueArg integer
     * @return service type enum
     */
    public static ServiceType forValue(final int valueArg) {
        // This is a plain map lookup, so an unknown code such as 3 returns null instead of
        // throwing; callers must check the result.
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue() {
        return value;
    }
}

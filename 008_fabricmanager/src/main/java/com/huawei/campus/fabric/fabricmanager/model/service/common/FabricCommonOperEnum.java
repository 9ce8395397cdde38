/*
 * Names the operations done on a fabric (create, update, delete, close, remove a device) and maps
 * each one to a fixed int code. The static map turns a stored code back into a constant.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Fabric公共的操作
 *
 */
public enum FabricCommonOperEnum {
    /**
     * Create
     */
    CREATE(0),
    /**
     * Update
     */
    UPDATE(1),

    /**
     * Delete
     */
    DELETE(2),

    /**
     * Close
     */
    CLOSE(3),

    /**
     * Fabric delete device
     */
    DELETEDEVICE(4);

    private static final Map<Integer, FabricCommonOperEnum> VALUE_MAP;

    static {
        // Runs after all constants exist, because enum constants are set up before later static
        // blocks. Guava's builder rejects duplicate keys, so two constants sharing a code make
        // class loading fail.
        ImmutableMap.Builder<Integer, FabricCommonOperEnum> b = ImmutableMap.builder();
        for (FabricCommonOperEnum enumItem : FabricCommonOperEnum.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    FabricCommonOperEnum(int value) {
        this.value = value;
    }

    /**
     * valueof
     *
     */
    public static FabricCommonOperEnum forValue(int valueArg) {
        // forValue(2) gives DELETE; an unknown code such as 9 gives null, not an exception.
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

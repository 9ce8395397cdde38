/*
 * Assigns the codes 0 to 3 to the device roles access, edge, border and trans, and resolves codes
 * back through an immutable map built when the class loads.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * <设备角色>
 */
public enum DeviceRoleEnum
{
    ACCESS(0),

    EDGE(1),

    BORDER(2),

    TRANS(3);

    int value;

    DeviceRoleEnum(int value) {
        this.value = value;
    }

    private static final Map<Integer, DeviceRoleEnum> VALUE_MAP;
    static{
        ImmutableMap.Builder<Integer,DeviceRoleEnum> b = ImmutableMap.builder();
        for(DeviceRoleEnum enumItem:DeviceRoleEnum.values()){
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    public static DeviceRoleEnum forValue(final int valueArg) {
        // Returns null for a code outside 0 to 3, so callers must handle a missing role.
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue()
    {
        return value;
    }
}

/*
 * Assigns the code 0 to REVERSE and 1 to OBVERSE as the two ways a candidate device is selected,
 * and maps codes back to constants.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * 备选设备选中方式
 */
public enum DeviceSelectModeEnum
{
    REVERSE(0),

    OBVERSE(1);

    int value;

    DeviceSelectModeEnum(int value)
    {
        this.value = value;
    }

    private static final Map<Integer, DeviceSelectModeEnum> VALUE_MAP;
    static{
        // Guava rejects duplicate keys when build runs, so the two codes must stay distinct.
        ImmutableMap.Builder<Integer,DeviceSelectModeEnum> b = ImmutableMap.builder();
        for(DeviceSelectModeEnum enumItem:DeviceSelectModeEnum.values()){
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    public static DeviceSelectModeEnum forValue(final int valueArg) {
        // Returns null for any code other than 0 or 1.
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue()
    {
        return value;
    }
}

package com.huawei.campus.fabric.virtual.network.model.vn.enumeration;

import com.google.common.collect.ImmutableMap;

import java.util.Locale;
import java.util.Map;

public enum OperationType
{
    AUTO(0),

    MANU(1);

    private int value;

    OperationType(int value)
    {
        this.value = value;
    }

    /**
     * Must list every constant under its value; build() rejects duplicate keys, failing class
     * initialization.
     */
    private static final Map<Integer, OperationType> VALUE_MAP = ImmutableMap
        .<Integer, OperationType>
            builder()
        .put(0, AUTO)
        .put(1, MANU).build();

    /**
     * Get OperationType object for the assigned integer.
     *
     * @param valueArg The value
     * @return OperationType object
     */
    public static OperationType forValue(int valueArg)
    {
        // Returns null for ints other than 0 and 1.
        return VALUE_MAP.get(valueArg);
    }

    /**
     * Get integer for the specific enum value.
     *
     * @return integer
     */
    public int getIntValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        // Locale.ENGLISH avoids locale-dependent case mapping.
        return super.toString().toUpperCase(Locale.ENGLISH);
    }
}

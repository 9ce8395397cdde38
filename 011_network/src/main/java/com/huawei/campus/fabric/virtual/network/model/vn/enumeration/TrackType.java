package com.huawei.campus.fabric.virtual.network.model.vn.enumeration;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum TrackType
{
    NONE(0),
    NQA(1),
    RMG(2);

    private int value;

    TrackType(int value)
    {
        this.value = value;
    }

    /**
     * Keys mirror the constructor values; duplicate keys make build() throw during class loading.
     */
    private static final Map<Integer, TrackType> VALUE_MAP = ImmutableMap
        .<Integer, TrackType>builder()
        .put(0, NONE)
        .put(1, NQA)
        .put(2, RMG)
        .build();

    /**
     * Get TrackType object for the assigned integer.
     *
     * @param valueArg The value
     * @return TrackType object
     */
    public static TrackType forValue(int valueArg)
    {
        // Returns null for ints outside 0 to 2.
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
}

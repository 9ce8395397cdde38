package com.huawei.campus.fabric.virtual.network.model.vn.enumeration;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum AreaNetType
{
    /**
     * point to point
     */
    P2P(0),

    /**
     * point to multipoint
     */
    P2MP(1),

    /**
     * broadcast
     */
    BROADCAST(2);

    private int value;

    AreaNetType(int value)
    {
        this.value = value;
    }

    /**
     * Keys repeat the constructor values and must stay in step; a duplicate key makes build()
     * throw, so the enum fails to load.
     */
    private static final Map<Integer, AreaNetType> VALUE_MAP
        = ImmutableMap.<Integer, AreaNetType>builder()
        .put(0, P2P)
        .put(1, P2MP)
        .put(2, BROADCAST)
        .build();

    /**
     * Get AreaNetType object for the assigned integer.
     *
     * @param valueArg value
     * @return AreaNetType object
     */
    public static AreaNetType forValue(int valueArg)
    {
        // An int with no entry, such as 3, returns null.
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

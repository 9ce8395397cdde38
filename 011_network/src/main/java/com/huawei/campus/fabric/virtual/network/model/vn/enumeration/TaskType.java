package com.huawei.campus.fabric.virtual.network.model.vn.enumeration;

import com.google.common.collect.ImmutableMap;

import java.util.Locale;
import java.util.Map;

public enum TaskType
{
    EXECUTE(0),

    QUEUE(1),

    DISCARD(2);

    private int value;

    TaskType(int value)
    {
        this.value = value;
    }

    /**
     * The map is built after the constants exist, so each put refers to an initialized constant.
     */
    private static final Map<Integer, TaskType> VALUE_MAP = ImmutableMap.<Integer, TaskType>builder()
        .put(0, EXECUTE)
        .put(1, QUEUE)
        .put(2, DISCARD)
        .build();

    /**
     * Get TaskType object for the assigned integer.
     *
     * @param valueArg value
     * @return TaskType object
     */
    public static TaskType forValue(int valueArg)
    {
        // Returns null for values outside 0 to 2.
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
        // A fixed locale keeps the output stable.
        return super.toString().toUpperCase(Locale.ENGLISH);
    }
}

package com.huawei.campus.fabric.virtual.network.model.vn.enumeration;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum RpcOperateType
{
    NO_OPER(0), SUB_CRT(1), SUB_UPDT(2), SUB_DEL(3), SUB_UPT_DESC(4);

    private int value;

    RpcOperateType(int value)
    {
        this.value = value;
    }

    /**
     * Keys 0 to 4 match the constructor values; a new constant needs an entry here too, or
     * forValue cannot return it.
     */
    private static final Map<Integer, RpcOperateType> VALUE_MAP
        = ImmutableMap.<Integer, RpcOperateType>builder()
        .put(0, NO_OPER)
        .put(1, SUB_CRT)
        .put(2, SUB_UPDT)
        .put(3, SUB_DEL)
        .put(4, SUB_UPT_DESC)
        .build();

    /**
     * Get RpcOperateType object for the assigned integer.
     *
     * @param valueArg value
     * @return RpcOperateType object
     */
    public static RpcOperateType forValue(int valueArg)
    {
        // Unmapped ints such as 5 yield null.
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

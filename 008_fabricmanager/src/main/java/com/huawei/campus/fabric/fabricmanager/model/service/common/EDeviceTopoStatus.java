package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * <设备连接关系状态>
 *
 */
public enum EDeviceTopoStatus
{

    /**
     * 接口1 (任意) ---> 接口2 ((任意)) ---> 接口3 ((任意))
     */
    NORMAL(0),

    /**
     * 接口1 (接入) ---> 接口2 ((边缘、核心)) ---> 接口3 ((边缘、核心))
     */
    MULTIACC2EDGE(1),

    /**
     * 接口1 (边缘、核心) ---> 接口2 ((接入)) ---> 接口3 ((接入))
     */
    ACC2MULTIEDGE(2),

    /**
     * 接口1 (接入) ---> 接口2 ((边缘)) ---> 接口3 ((核心))
     */
    ACC2EDGECORE(3),

    /**
     * 接口1 (接入) ---> 接口2 ((接入))
     */
    ACC2MULTIACC(4),

    /**
     * 接口1 (接入) ---> 接口2 ((边缘、核心)) ---> 点2点连接, 接口3 ((接入) ) --向下设备数量>0 ---> 接口4
     * ((边缘、核心)) --向下设备数量>0
     */
    MULTILINKACC(5),

    /**
     * 其他
     */
    OTHER(6);

    /**
     * Codes 0 to 6 must stay unique, or building VALUE_MAP throws during class initialization.
     */
    int value;

    EDeviceTopoStatus(int value) {
        this.value = value;
    }

    private static final Map<Integer, EDeviceTopoStatus> VALUE_MAP;
    static{
        ImmutableMap.Builder<Integer, EDeviceTopoStatus> b = ImmutableMap.builder();
        for(EDeviceTopoStatus enumItem: EDeviceTopoStatus.values()){
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    /**
     * A code with no constant, such as 7, returns null rather than OTHER, so callers must handle
     * null themselves.
     */
    public static EDeviceTopoStatus forValue(final int valueArg) {
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue()
    {
        return value;
    }
}

/*
 * Enumerates BGP operation kinds with codes 0 to 5 in declaration order, and looks up a constant
 * from its code.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum BgpOperTypeEnum
{
    CREATE(0),

    UPDATE(1),

    DELETE(2),

    UPDATE_GR(3),

    APPLY_ROUTE_POLICY(4),

    CANCEL_APPLY_ROUTE_POLICY(5);

    int value;

    private BgpOperTypeEnum(int value)
    {
        this.value = value;
    }

    private static final Map<Integer, BgpOperTypeEnum> VALUE_MAP;
    static{
        // Builds an immutable code-to-constant map once, when the class loads; a duplicate code
        // would make build throw.
        ImmutableMap.Builder<Integer, BgpOperTypeEnum> b = ImmutableMap.builder();
        for(BgpOperTypeEnum enumItem: BgpOperTypeEnum.values()){
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    public static BgpOperTypeEnum forValue(final int valueArg) {
        // Returns null for an unknown code. For example, forValue(4) gives APPLY_ROUTE_POLICY and
        // forValue(6) gives null.
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue()
    {
        return value;
    }
}

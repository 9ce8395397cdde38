/*
 * Maps the business kinds of a fabric, with codes 0 to 3, to their integer codes and back.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum FabricBusinessType
{
    TERMINALIDENTITY(0),

    POLICYSUPPORTDOMAIN(1),

    BGPEVPN(2),

    LICENSE(3),
    /**
     * The separate semicolon lets a new constant follow LICENSE without editing that line.
     */
    ;

    int value;

    FabricBusinessType(int value) {
        this.value = value;
    }

    private static final Map<Integer, FabricBusinessType> VALUE_MAP;
    static{
        ImmutableMap.Builder<Integer, FabricBusinessType> b = ImmutableMap.builder();
        for(FabricBusinessType enumItem: FabricBusinessType.values()){
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    public static FabricBusinessType forValue(final int valueArg) {
        // Returns null for an unknown code. For example, forValue(2) gives BGPEVPN and forValue(4)
        // gives null.
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue()
    {
        return value;
    }
}

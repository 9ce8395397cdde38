/*
 * Lists the three PSK operations, each tied to a lowercase string, and maps strings back to their
 * constants through a lookup table built once when the class loads.
 */
package com.huawei.ap.appsk.model;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum EPskOperatioin {
    /**
     * 合并
     */
    MERGE("merge"),

    /**
     * 替代
     */
    REPLACE("replace"),

    /**
     * 删除
     */
    DELETE("delete");
    
    private static final Map<String, EPskOperatioin> VALUE_MAP;

    static {
        // The Guava builder rejects duplicate keys at build time, so each constant's string must
        // stay unique.
        ImmutableMap.Builder<String, EPskOperatioin> b = ImmutableMap.builder();
        for (EPskOperatioin enumItem : EPskOperatioin.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    /**
     * Lookup is exact and case-sensitive: "merge" returns MERGE, but "Merge" returns null.
     */
    public static EPskOperatioin forValue(String valueArg) {
        return VALUE_MAP.get(valueArg);
    }

    public static boolean isMemOfEnum(String valueArg) {
        return null != forValue(valueArg);
    }

    String value;

    EPskOperatioin(String value){
        this.value=value;
    }

    public String getValue(){
        return this.value;
    }
}

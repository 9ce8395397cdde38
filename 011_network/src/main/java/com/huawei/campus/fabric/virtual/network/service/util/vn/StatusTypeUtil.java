/*
 * Maps a stored StatusType ordinal back to its constant through an immutable map that is built
 * once when the class loads.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn;

import com.google.common.collect.ImmutableMap;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;

import java.util.Map;

/**
 * Status type util
 */
public final class StatusTypeUtil {
    private static final Map<Integer, StatusType> VALUE_MAP;

    static {
        ImmutableMap.Builder<Integer, StatusType> b = ImmutableMap.builder();
        for (StatusType enumItem : StatusType.values()) {
            // Keys are declaration positions, so 0 is the first declared constant; stored ordinals
            // stay valid only while that order is kept.
            b.put(enumItem.ordinal(), enumItem);
        }
        VALUE_MAP = b.build();
    }

    private StatusTypeUtil() {
    }

    /**
     * Valueof
     *
     * @param ordinal ordinal of the status type
     * @return StatusType statusType
     */
    public static StatusType valueOf(int ordinal) {
        // Returns null for an ordinal that has no constant.
        return VALUE_MAP.get(ordinal);
    }
}

/*
 * Maps the two device control modes to fixed integer codes and back, so a stored or sent int can
 * be turned into a constant.
 */
package com.huawei.campus.fabric.security.access.model.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * 设备管控模式
 */
public enum DeviceControlModel {
    BORDERCONTROL(0), EDGECONTROL(1);
    private static final Map<Integer, DeviceControlModel> VALUE_MAP;

    static {
        final ImmutableMap.Builder<Integer, DeviceControlModel> b = ImmutableMap.builder();
        for (final DeviceControlModel enumItem : DeviceControlModel.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    DeviceControlModel(final int value) {
        this.value = value;
    }

    /**
     * The lookup goes through the immutable map, so any code other than 0 or 1 gives null; for
     * example, forValue(2) yields null.
     */
    public static DeviceControlModel forValue(final int valueArg) {
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue() {
        return value;
    }
}

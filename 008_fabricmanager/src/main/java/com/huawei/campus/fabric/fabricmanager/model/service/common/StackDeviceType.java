package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Stack device type Enum.
 *
 */
public enum StackDeviceType {
    /**
     * Stack device.
     */
    STACKDEVICE(0),
    /**
     * Master device.
     */
    MASTERDEVICE(1),
    /**
     * Standby device.
     */
    STANDBYDEVICE(2),
    /**
     * Slave device, all not master devices.
     */
    SLAVEDEVICE(3),
    /**
     * Non stack device.
     */
    NONSTACK(4),
    /**
     * Stack member offline.
     */
    MEMBEROFFLINE(5);

    private static final Map<Integer, StackDeviceType> VALUE_MAP;
    static {
        // Codes 0 to 5 must stay distinct, because build rejects duplicate keys at class load.
        ImmutableMap.Builder<Integer, StackDeviceType> b = ImmutableMap.builder();
        for (StackDeviceType enumItem : StackDeviceType.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    StackDeviceType(int value) {
        this.value = value;
    }

    /**
     * StackDeviceType from int value.
     *
     * @param valueArg value new
     * @return StackDeviceType
     */
    public static StackDeviceType forValue(int valueArg) {
        // Unknown codes return null. Every code produced by StackRoleType.parseManageType (0, 3 or
        // 4) maps back to a constant here.
        return VALUE_MAP.get(valueArg);
    }

    /**
     * Get value form StackDeviceType
     *
     */
    public int getIntValue() {
        return value;
    }
}

package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Stack role type enum.
 *
 */
public enum StackRoleType {
    /**
     * Single device.
     */
    SINGLE(0),
    /**
     * Stack device type.
     */
    STACK(1),
    /**
     * Stack member type.
     */
    STACK_MEMBER(2);

    private static final Map<Integer, StackRoleType> VALUE_MAP;
    static {
        ImmutableMap.Builder<Integer, StackRoleType> b = ImmutableMap.builder();
        for (StackRoleType enumItem : StackRoleType.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    StackRoleType(int value) {
        this.value = value;
    }

    /**
     * StackRoleType from int value.
     *
     * @param valueArg value new
     * @return StackRoleType
     */
    public static StackRoleType forValue(int valueArg) {
        return VALUE_MAP.get(valueArg);
    }

    /**
     * Map a stack role value to the matching StackDeviceType value.
     *
     * @param managerType manager type
     * @return manager type int.
     */
    public static int parseManageType(int managerType) {
        // Takes a StackRoleType code and returns a StackDeviceType code. For example, 1 gives 0, 2
        // gives 3, and 0 gives 4.
        if (STACK.getIntValue() == managerType) {
            return StackDeviceType.STACKDEVICE.getIntValue();
        } else if (STACK_MEMBER.getIntValue() == managerType) {
            return StackDeviceType.SLAVEDEVICE.getIntValue();
        } else {
            // SINGLE and any unrecognized input both end here, so an invalid code is never
            // rejected and is reported as NONSTACK.
            return StackDeviceType.NONSTACK.getIntValue();
        }
    }

    /**
     * Get value form StackRoleType.
     *
     * @return value
     */
    public int getIntValue() {
        return value;
    }
}

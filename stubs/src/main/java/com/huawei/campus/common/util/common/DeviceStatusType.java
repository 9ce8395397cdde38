// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.common.util.common;

/**
 * Device states as the device manager numbers them.
 */
public enum DeviceStatusType {
    NORMAL(0), OFFLINE(1), UNREGISTERED(4);

    private final int value;

    DeviceStatusType(int value) {
        this.value = value;
    }

    public int getIntValue() {
        return value;
    }
}

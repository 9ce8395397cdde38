// Stand-in for the campus controller's device state values, as the PON service sends them with a device record.
package com.huawei.u2020.ponmgmtservice.business.campus.model;

/**
 * Device status as the campus records hold it.
 */
public enum CampusNeState {
    DEVICE_STATUS_OFFLINE(0),
    DEVICE_STATUS_ONLINE(1);

    private final int value;

    CampusNeState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Campus status of a PON state.
     *
     * @param online whether the PON element is online
     * @return status value
     */
    public static int of(boolean online) {
        return online ? DEVICE_STATUS_ONLINE.value : DEVICE_STATUS_OFFLINE.value;
    }
}

package com.huawei.campus.fabric.fabricmanager.dao.entity;

/**
 * Advisory lock type
 *
 */
public enum AdvisoryLockType {
    /**
     * Lock for fabric manager opt
     */
    FABRIC_MANAGER(21692416),
    /**
     * Lock for fabric device opt
     */
    FABRIC_DEVICE(21692417),
    /**
     * Lock for topo device opt
     */
    TOPO_DEVICE(21692418),
    /**
     * Lock for link change opt
     */
    LINK_CHANGE(21692419),
    /**
     * Lock for device state opt
     */
    FABRIC_DEVICE_STATE(21692420);
    /**
     * Each constant has its own consecutive integer key. Keep the values distinct so that two lock
     * types never share a key.
     */
    private int value;

    private AdvisoryLockType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}

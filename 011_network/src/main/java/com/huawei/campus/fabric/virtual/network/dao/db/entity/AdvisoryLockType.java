package com.huawei.campus.fabric.virtual.network.dao.db.entity;

/**
 * 悲观锁标识枚举值
 */
public enum AdvisoryLockType {
    /**
     * Gateway lock id.
     */
    EXT_GATEWAY(0x014D0100),

    /**
     * DHCP group lock id.
     */
    DHCP_GROUP(0x014D0200),

    /**
     * VLAN resource lock id.
     */
    VLAN_RES(0x014D0600),

    /**
     * subnet resource lock id.
     */
    SUBNET_RES(0x014D0601),

    /**
     * Virtual network lock id.
     */
    VIRTUAL_NETWORK(0x014D0602),

    /**
     * vn segment lock id.
     */
    VN_SEGMENT(0x014D0603),

    /**
    * Manager server connection lock id.
    */
    MGR_SERVER_CONNECTION(0x014D0300),

    /**
     * NetService resource lock id.
     */
    NET_SERVICE_RES(0x014D0400),

    /**
    * NQA lock id.
    */
    NQA(0x014D0401),

    /**
    * Route Monitor Group lock id.
    */
    ROUTE_MONITOR_GROUP(0x014D0402),

    VN_CONNECTION(0x014D0604),

    VN_BIND_LOCK(0x014D0605);

    /**
     * Each constant must keep a distinct value; two constants with the same value would take the
     * same lock and block each other.
     */
    private final int value;

    AdvisoryLockType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

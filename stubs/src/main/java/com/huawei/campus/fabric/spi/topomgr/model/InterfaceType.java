// Stand-in for the topology service's interface type (same order as its client's IfTypeEnum).
package com.huawei.campus.fabric.spi.topomgr.model;

public enum InterfaceType {
    OTHER, ETHERNET, ETH_TRUNK, VLANIF, LOOPBACK;

    public static InterfaceType forValue(int value) {
        return value >= 0 && value < values().length ? values()[value] : OTHER;
    }
}

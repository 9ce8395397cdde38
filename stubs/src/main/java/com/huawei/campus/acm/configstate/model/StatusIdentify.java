// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configstate.model;

public enum StatusIdentify {
    OK(0);

    private final int mask;

    StatusIdentify(int mask) {
        this.mask = mask;
    }

    public int getMask() {
        return mask;
    }
}

// Stand-in for the host's network config-state service model.
package com.huawei.campus.acm.net.configstate.model;

public enum NetOperationType {
    ADD(0),
    DELETE(1),
    UPDATE(2);

    private final int intValue;

    NetOperationType(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }
}

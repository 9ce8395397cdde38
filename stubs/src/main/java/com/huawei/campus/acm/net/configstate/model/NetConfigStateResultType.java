// Stand-in for the host's network config-state service model.
package com.huawei.campus.acm.net.configstate.model;

public enum NetConfigStateResultType {
    SUCCESS(0),
    FAIL(1),
    DEPLOYING(2),
    ALARM(3);

    private final int intValue;

    NetConfigStateResultType(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }
}

// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.net.config.state.entity.common;

public enum NetConfigStateOperation {
    CREATE(0),
    UPDATE(1),
    DELETE(2);

    private final int operation;

    NetConfigStateOperation(int operation) {
        this.operation = operation;
    }

    public int getOperation() {
        return operation;
    }
}

// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.net.config.state.entity.common;

public enum NetConfigStateOperation {
    CREATE(0),
    DELETE(1),
    UPDATE(2);

    private final int operation;

    NetConfigStateOperation(int operation) {
        this.operation = operation;
    }

    public int getOperation() {
        return operation;
    }
}

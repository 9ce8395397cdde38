// Stand-in for the topology service's operational status of an interface or link.
package com.huawei.campus.fabric.spi.topomgr.model;

public enum OperationStatusEnum {
    OPERATEUP(0), OPERATEDOWN(1), UNKNOWN(4);

    private final int value;

    OperationStatusEnum(int value) {
        this.value = value;
    }

    public int getIntValue() {
        return value;
    }

    public static OperationStatusEnum forValue(int value) {
        for (OperationStatusEnum status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return UNKNOWN;
    }
}

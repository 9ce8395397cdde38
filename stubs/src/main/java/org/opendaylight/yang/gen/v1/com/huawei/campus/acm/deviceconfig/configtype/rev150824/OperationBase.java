// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824;

public enum OperationBase {
    Merge(0, "merge"),
    Delete(1, "delete"),
    Replace(2, "replace"),
    Remove(3, "remove");

    private final int value;

    private final String name;

    OperationBase(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static OperationBase forValue(int value) {
        for (OperationBase op : values()) {
            if (op.value == value) {
                return op;
            }
        }
        return null;
    }
}

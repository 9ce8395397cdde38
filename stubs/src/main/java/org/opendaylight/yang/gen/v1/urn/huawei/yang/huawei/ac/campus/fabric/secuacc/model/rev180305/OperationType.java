// Stand-in for a generated YANG binding enumeration of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305;

public enum OperationType {
    Create(0, "create"),
    Delete(1, "delete"),
    Merge(2, "merge"),
    Remove(3, "remove"),
    Replace(4, "replace"),
    Update(5, "update");

    private final int value;

    private final String name;

    OperationType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static OperationType forValue(int intValue) {
        for (OperationType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

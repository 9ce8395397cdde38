// Stand-in for a generated YANG binding enumeration of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.common.rev160310;

public enum NeType {
    Ce(0, "ce");

    private final int value;

    private final String name;

    NeType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static NeType forValue(int intValue) {
        for (NeType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

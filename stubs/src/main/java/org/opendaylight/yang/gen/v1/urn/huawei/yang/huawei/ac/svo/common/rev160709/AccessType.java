// Stand-in for a generated YANG binding enumeration of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709;

public enum AccessType {
    Bdvlan(0, "bdvlan"),
    Dot1q(1, "dot1q"),
    Untag(2, "untag");

    private final int value;

    private final String name;

    AccessType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static AccessType forValue(int intValue) {
        for (AccessType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

// Stand-in for a generated YANG binding enumeration of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709;

public enum AccessModeType {
    Nni(0, "nni"),
    Uni(1, "uni");

    private final int value;

    private final String name;

    AccessModeType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static AccessModeType forValue(int intValue) {
        for (AccessModeType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

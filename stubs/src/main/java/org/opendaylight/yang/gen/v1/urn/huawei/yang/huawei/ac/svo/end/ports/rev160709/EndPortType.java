// Stand-in for a generated YANG binding enumeration of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.end.ports.rev160709;

public enum EndPortType {
    Manually(0, "manually");

    private final int value;

    private final String name;

    EndPortType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static EndPortType forValue(int intValue) {
        for (EndPortType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

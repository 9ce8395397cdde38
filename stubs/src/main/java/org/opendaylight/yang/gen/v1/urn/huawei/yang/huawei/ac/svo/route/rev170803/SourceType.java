// Stand-in for a generated YANG binding enumeration of module revision rev170803.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803;

public enum SourceType {
    Manual(0, "manual");

    private final int value;

    private final String name;

    SourceType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static SourceType forValue(int intValue) {
        for (SourceType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

// Stand-in for a generated YANG binding enumeration of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709;

public enum AssociateType {
    External(0, "external"),
    Normal(1, "normal");

    private final int value;

    private final String name;

    AssociateType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static AssociateType forValue(int intValue) {
        for (AssociateType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

// Stand-in for a generated YANG binding enumeration of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305;

public enum SecuAccType {
    ALLOW(0, "a-l-l-o-w"),
    Allow(1, "allow"),
    CUSTOM(2, "c-u-s-t-o-m"),
    Custom(3, "custom"),
    WIRELESS(4, "w-i-r-e-l-e-s-s");

    private final int value;

    private final String name;

    SecuAccType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static SecuAccType forValue(int intValue) {
        for (SecuAccType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

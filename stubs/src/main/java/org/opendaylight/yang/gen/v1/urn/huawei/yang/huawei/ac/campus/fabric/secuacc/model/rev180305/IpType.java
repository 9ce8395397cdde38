// Stand-in for a generated YANG binding enumeration of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305;

public enum IpType {
    IPV4(0, "IPV4"),
    IPV6(1, "IPV6");

    private final int value;

    private final String name;

    IpType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static IpType forValue(int intValue) {
        for (IpType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

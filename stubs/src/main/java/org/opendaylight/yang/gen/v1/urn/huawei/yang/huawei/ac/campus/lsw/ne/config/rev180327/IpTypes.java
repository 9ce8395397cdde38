// Stand-in for a generated YANG binding enumeration of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327;

public enum IpTypes {
    IPV4(0, "IPV4"),
    IPV6(1, "IPV6");

    private final int value;

    private final String name;

    IpTypes(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static IpTypes forValue(int intValue) {
        for (IpTypes item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

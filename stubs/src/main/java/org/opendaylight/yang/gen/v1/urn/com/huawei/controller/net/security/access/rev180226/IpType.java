// Stand-in for a generated YANG binding enumeration of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226;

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

// Stand-in for a generated YANG binding enumeration of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027;

public enum IpType {
    Ipv4(0, "ipv4"),
    Ipv6(1, "ipv6");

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

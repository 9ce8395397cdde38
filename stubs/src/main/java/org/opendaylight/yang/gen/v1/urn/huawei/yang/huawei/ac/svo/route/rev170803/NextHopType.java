// Stand-in for a generated YANG binding enumeration of module revision rev170803.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803;

public enum NextHopType {
    Ip(0, "ip"),
    Vrf(1, "vrf"),
    VrfIp(2, "vrf-ip");

    private final int value;

    private final String name;

    NextHopType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static NextHopType forValue(int intValue) {
        for (NextHopType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

// Stand-in for a generated YANG binding enumeration of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226;

public enum LinkType {
    Etrunk(0, "etrunk"),
    ExtPath(1, "ext-path"),
    Hybrid(2, "hybrid"),
    Line(3, "line");

    private final int value;

    private final String name;

    LinkType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static LinkType forValue(int intValue) {
        for (LinkType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

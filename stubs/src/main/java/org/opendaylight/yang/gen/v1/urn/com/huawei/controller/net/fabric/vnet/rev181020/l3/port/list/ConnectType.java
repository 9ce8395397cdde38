// Stand-in for a generated YANG binding enumeration of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.port.list;

public enum ConnectType {
    NONE(0, "n-o-n-e");

    private final int value;

    private final String name;

    ConnectType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static ConnectType forValue(int intValue) {
        for (ConnectType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

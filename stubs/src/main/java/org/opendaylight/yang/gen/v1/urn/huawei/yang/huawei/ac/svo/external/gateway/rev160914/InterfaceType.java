// Stand-in for a generated YANG binding enumeration of module revision rev160914.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914;

public enum InterfaceType {
    ConnectInterface(0, "connect-interface"),
    Default(1, "default");

    private final int value;

    private final String name;

    InterfaceType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static InterfaceType forValue(int intValue) {
        for (InterfaceType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

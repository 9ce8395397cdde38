// Stand-in for a generated YANG binding enumeration of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305;

/**
 * Gives each constant an int code and a name; forValue scans all constants and returns null for an
 * unknown code.
 */
public enum VirtualNetworkType {
    Default(0, "default"),
    Normal(1, "normal");

    private final int value;

    private final String name;

    VirtualNetworkType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static VirtualNetworkType forValue(int intValue) {
        for (VirtualNetworkType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

// Stand-in for a generated YANG binding enumeration of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118;

public enum RoutePolicyDirection {
    Export(0, "export");

    private final int value;

    private final String name;

    RoutePolicyDirection(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static RoutePolicyDirection forValue(int intValue) {
        for (RoutePolicyDirection item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

// Stand-in for a generated YANG binding enumeration of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226;

public enum FabricType {
    DISTRIBUTION,
    CENTRALIZED;

    public int getIntValue() {
        return ordinal();
    }

    public static FabricType forValue(int intValue) {
        for (FabricType item : values()) {
            if (item.getIntValue() == intValue) {
                return item;
            }
        }
        return null;
    }
}

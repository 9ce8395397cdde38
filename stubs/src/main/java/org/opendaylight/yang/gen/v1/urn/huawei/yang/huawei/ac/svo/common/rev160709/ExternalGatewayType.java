// Stand-in for a generated YANG binding enumeration of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709;

public enum ExternalGatewayType {
    L3Monopolize(0, "l3-monopolize"),
    L3ShareExport(1, "l3-share-export");

    private final int value;

    private final String name;

    ExternalGatewayType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static ExternalGatewayType forValue(int intValue) {
        for (ExternalGatewayType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

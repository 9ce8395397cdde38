// Stand-in for a generated YANG binding enumeration of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709;

public enum LayerType {
    Layer2(0, "layer2");

    private final int value;

    private final String name;

    LayerType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static LayerType forValue(int intValue) {
        for (LayerType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

// Stand-in for a generated YANG binding enumeration of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709;

public enum ProducerType {
    ComponentSvo(0, "component-svo");

    private final int value;

    private final String name;

    ProducerType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static ProducerType forValue(int intValue) {
        for (ProducerType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

// Stand-in for a generated YANG binding enumeration of module revision rev190529.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529;

public enum ResourceType {
    VLAN(0, "v-l-a-n");

    private final int value;

    private final String name;

    ResourceType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static ResourceType forValue(int intValue) {
        for (ResourceType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

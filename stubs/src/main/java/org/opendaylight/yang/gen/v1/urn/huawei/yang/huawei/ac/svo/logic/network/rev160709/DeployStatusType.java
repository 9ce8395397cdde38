// Stand-in for a generated YANG binding enumeration of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.network.rev160709;

public enum DeployStatusType {
    Deployed(0, "deployed");

    private final int value;

    private final String name;

    DeployStatusType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static DeployStatusType forValue(int intValue) {
        for (DeployStatusType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

// Stand-in for a generated YANG binding enumeration of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305;

public enum DeployStatus {
    Failed(0, "failed"),
    Finish(1, "finish"),
    Sending(2, "sending"),
    Success(3, "success");

    private final int value;

    private final String name;

    DeployStatus(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static DeployStatus forValue(int intValue) {
        for (DeployStatus item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

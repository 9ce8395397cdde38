// Stand-in for a generated YANG binding enumeration of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226;

public enum StatusType {
    Success(0, "success");

    private final int value;

    private final String name;

    StatusType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static StatusType forValue(int intValue) {
        for (StatusType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

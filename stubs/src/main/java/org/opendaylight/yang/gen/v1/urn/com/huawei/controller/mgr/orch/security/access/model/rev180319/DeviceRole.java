// Stand-in for a generated YANG binding enumeration of module revision rev180319.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319;

public enum DeviceRole {
    ACCESS(0, "a-c-c-e-s-s"),
    BORDER(1, "b-o-r-d-e-r"),
    EDGE(2, "e-d-g-e");

    private final int value;

    private final String name;

    DeviceRole(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static DeviceRole forValue(int intValue) {
        for (DeviceRole item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

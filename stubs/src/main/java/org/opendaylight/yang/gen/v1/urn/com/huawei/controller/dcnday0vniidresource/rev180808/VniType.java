// Stand-in for a generated YANG binding enumeration of module revision rev180808.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.dcnday0vniidresource.rev180808;

public enum VniType {
    Global(0, "global");

    private final int value;

    private final String name;

    VniType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static VniType forValue(int intValue) {
        for (VniType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

// Stand-in for a generated YANG binding enumeration of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226;

public enum AuthzType {
    Dynamic(0, "dynamic"),
    Dynvoice(1, "dynvoice"),
    Default(2, "default");

    private final int value;

    private final String name;

    AuthzType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static AuthzType forValue(int intValue) {
        for (AuthzType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

// Stand-in for a generated YANG binding enumeration of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027;

public enum AuthType {
    None(0, "none"),
    Password(1, "password"),
    Simple(2, "simple");

    private final int value;

    private final String name;

    AuthType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static AuthType forValue(int intValue) {
        for (AuthType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

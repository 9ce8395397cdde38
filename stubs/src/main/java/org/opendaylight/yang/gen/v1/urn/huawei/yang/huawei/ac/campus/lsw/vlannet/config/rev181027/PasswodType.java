// Stand-in for a generated YANG binding enumeration of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027;

public enum PasswodType {
    Cipher(0, "cipher"),
    Plain(1, "plain");

    private final int value;

    private final String name;

    PasswodType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static PasswodType forValue(int intValue) {
        for (PasswodType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

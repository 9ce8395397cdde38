// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys;

public enum Rule {
    Action(0, "action");

    private final int value;

    private final String name;

    Rule(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static Rule forValue(int value) {
        for (Rule item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

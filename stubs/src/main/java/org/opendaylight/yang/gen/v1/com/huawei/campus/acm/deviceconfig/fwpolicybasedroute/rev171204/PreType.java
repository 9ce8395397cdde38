// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204;

public enum PreType {
    IntelligentSelection(0, "intelligentSelection"),
    RedirectInterface(1, "redirectInterface"),
    RedirectIp(2, "redirectIp");

    private final int value;

    private final String name;

    PreType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static PreType forValue(int value) {
        for (PreType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

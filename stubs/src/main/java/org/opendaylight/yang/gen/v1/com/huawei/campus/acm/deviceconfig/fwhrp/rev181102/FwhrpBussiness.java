// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102;

public enum FwhrpBussiness {
    WorkMode(0, "workMode");

    private final int value;

    private final String name;

    FwhrpBussiness(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static FwhrpBussiness forValue(int value) {
        for (FwhrpBussiness item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

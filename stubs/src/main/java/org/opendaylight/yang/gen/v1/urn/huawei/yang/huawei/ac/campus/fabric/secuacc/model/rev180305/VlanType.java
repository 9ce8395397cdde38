// Stand-in for a generated YANG binding enumeration of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305;

/**
 * Gives each of the ten constants an int code and a name; forValue scans them in order and returns
 * null for a code it does not find.
 */
public enum VlanType {
    AllowVlan(0, "allow-vlan"),
    DYNAMICVLAN(1, "d-y-n-a-m-i-c-v-l-a-n"),
    Dynamic(2, "dynamic"),
    DynamicVlan(3, "dynamic-vlan"),
    Dynvoice(4, "dynvoice"),
    Pool(5, "pool"),
    STATICVLAN(6, "s-t-a-t-i-c-v-l-a-n"),
    Static(7, "static"),
    StaticVlan(8, "static-vlan"),
    Voice(9, "voice");

    private final int value;

    private final String name;

    VlanType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static VlanType forValue(int intValue) {
        for (VlanType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

// Stand-in for a generated YANG binding enumeration of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305;

public enum NetType {
    Broadcast(0, "broadcast"),
    P2mp(1, "p2mp"),
    P2p(2, "p2p"),
    Vlan(3, "vlan"),
    Vxlan(4, "vxlan");

    private final int value;

    private final String name;

    NetType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static NetType forValue(int intValue) {
        for (NetType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

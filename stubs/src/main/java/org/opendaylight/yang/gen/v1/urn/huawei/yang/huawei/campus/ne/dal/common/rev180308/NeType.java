// Stand-in for a generated YANG binding enum of module revision rev180308.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308;

public enum NeType {
    Lsw(0, "lsw");

    private final int value;

    private final String name;

    NeType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}

// Stand-in for a generated YANG binding enum of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615;

public enum NetTypeEnum {
    Vxlan(0, "vxlan");

    private final int value;

    private final String name;

    NetTypeEnum(int value, String name) {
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

// Stand-in for a generated YANG binding enum of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615;

public enum NodeTypeEnum {
    L2enable(0, "l2enable"),
    L2enableandl3enable(1, "l2enableandl3enable"),
    None(2, "none");

    private final int value;

    private final String name;

    NodeTypeEnum(int value, String name) {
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

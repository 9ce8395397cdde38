// Stand-in for a generated YANG binding enum of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.faas.common.rev160310;

public enum Enabled {
    Disable(0, "disable"),
    Enable(1, "enable");

    private final int value;

    private final String name;

    Enabled(int value, String name) {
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

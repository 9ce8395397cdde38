// Stand-in for a generated YANG binding enum of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.faas.common.rev160310;

public enum ResourceTypeEnum {
    Bd(0, "bd"),
    Vrf(1, "vrf"),
    StaticRoute(2, "staticRoute"),
    Subif(3, "subif");

    private final int value;

    private final String name;

    ResourceTypeEnum(int value, String name) {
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

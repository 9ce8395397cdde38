// Stand-in for a generated YANG binding enum of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310;

public enum ApplyType {
    LocalPreference(0, "localPreference");

    private final int value;

    private final String name;

    ApplyType(int value, String name) {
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

// Stand-in for a generated YANG binding enumeration of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310;

public enum DirectType {
    Export(0, "export");

    private final int value;

    private final String name;

    DirectType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static DirectType forValue(int intValue) {
        for (DirectType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

// Stand-in for a generated YANG binding enum of module revision rev181114.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.virtual.license.action.rev181114;

public enum VirtualLicenseItemType {
    Vxlan(0, "vxlan");

    private final int value;

    private final String name;

    VirtualLicenseItemType(int value, String name) {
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

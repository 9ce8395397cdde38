// Stand-in for a generated YANG binding enum of module revision rev181114.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.manage.rev181114;

public enum OperationType {
    Create(0, "create"),
    Delete(1, "delete");

    private final int value;

    private final String name;

    OperationType(int value, String name) {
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

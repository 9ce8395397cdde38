// Stand-in for a generated YANG binding enum of module revision rev180308.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308;

/**
 * Lacks the static forValue lookup that generated binding enums provide.
 */
public enum OperationType {
    Create(0, "create"),
    Update(1, "update"),
    Delete(2, "delete"),
    UpdateGR(3, "updateGR"),
    ApplyRoutePolicy(4, "applyRoutePolicy"),
    CancelApplyRoutePolicy(5, "cancelApplyRoutePolicy");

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

// Stand-in for a generated YANG binding enumeration of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226;

public enum Ipv6AclTemplateRuleActionType {
    Deny(0, "deny"),
    Permit(1, "permit");

    private final int value;

    private final String name;

    Ipv6AclTemplateRuleActionType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static Ipv6AclTemplateRuleActionType forValue(int intValue) {
        for (Ipv6AclTemplateRuleActionType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

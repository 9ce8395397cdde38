// Stand-in for a generated YANG binding enumeration of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226;

public enum Ipv4AclUserTemplateRuleAddressType {
    Domain(0, "domain"),
    Ip(1, "ip");

    private final int value;

    private final String name;

    Ipv4AclUserTemplateRuleAddressType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static Ipv4AclUserTemplateRuleAddressType forValue(int intValue) {
        for (Ipv4AclUserTemplateRuleAddressType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

// Stand-in for a generated YANG binding enumeration of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226;

public enum Ipv4AclUserTemplateRuleProtocolType {
    Any(0, "any"),
    Tcp(1, "tcp"),
    Udp(2, "udp");

    private final int value;

    private final String name;

    Ipv4AclUserTemplateRuleProtocolType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static Ipv4AclUserTemplateRuleProtocolType forValue(int intValue) {
        for (Ipv4AclUserTemplateRuleProtocolType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

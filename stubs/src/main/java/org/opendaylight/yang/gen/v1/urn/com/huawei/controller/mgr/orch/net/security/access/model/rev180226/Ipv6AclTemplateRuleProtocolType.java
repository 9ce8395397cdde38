// Stand-in for a generated YANG binding enumeration of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226;

public enum Ipv6AclTemplateRuleProtocolType {
    Any(0, "any"),
    Icmp(1, "icmp"),
    Tcp(2, "tcp"),
    Udp(3, "udp");

    private final int value;

    private final String name;

    Ipv6AclTemplateRuleProtocolType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static Ipv6AclTemplateRuleProtocolType forValue(int intValue) {
        for (Ipv6AclTemplateRuleProtocolType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}

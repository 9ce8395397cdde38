// Stand-in for a generated YANG binding enum of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310;

/**
 * Lacks the static forValue lookup that generated binding enums provide.
 */
public enum IfMatchType {
    IpPrefix(0, "ipPrefix"),
    Ipv6Prefix(1, "ipv6Prefix"),
    Ipv4Nexthop(2, "ipv4Nexthop"),
    Ipv6Nexthop(3, "ipv6Nexthop");

    private final int value;

    private final String name;

    IfMatchType(int value, String name) {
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

// Stand-in for a generated YANG binding enumeration of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310;

public enum FamilyType {
    Ipv4Unicast,
    Ipv4Vpn,
    Ipv6Unicast,
    Ipv6Vpn;
}

// Stand-in for a generated YANG binding enumeration of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.instance.rev160310;

public enum AddressFamily {
    Ipv4,
    Ipv6;
}

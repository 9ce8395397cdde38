// Stand-in for a generated YANG binding enumeration of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118;

public enum ProtocolType {
    Bgp,
    Ospf;
}

// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing;

public interface BgpNeighborGroups extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbor.groups.BgpNeighborGroup> getBgpNeighborGroup();
}

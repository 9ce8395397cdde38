// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol;

public interface BgpRouting extends org.opendaylight.yangtools.yang.binding.DataObject {
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighborGroups getBgpNeighborGroups();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighbors getBgpNeighbors();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpRouter getBgpRouter();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
}

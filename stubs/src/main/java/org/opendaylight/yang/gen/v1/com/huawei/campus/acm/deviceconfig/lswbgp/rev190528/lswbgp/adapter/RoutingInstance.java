// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter;

public interface RoutingInstance extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getName();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.RoutingProtocols getRoutingProtocols();
}

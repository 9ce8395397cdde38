// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces;

public interface Routing extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.RoutingInstance> getRoutingInstance();
}

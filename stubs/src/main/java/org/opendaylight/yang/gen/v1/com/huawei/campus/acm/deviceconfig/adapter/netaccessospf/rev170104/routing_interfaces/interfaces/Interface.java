// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces;

public interface Interface extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getName();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces._interface.Ospfinterface getOspfinterface();
}

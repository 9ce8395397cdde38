// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node;


public interface OutPort extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getName();
    String getNextHop();
    Short getPriority();
}

// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node.PermitNetworks;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node.OutPort;

/**
 * Extends only DataObject here; generated bindings also extend ChildOf and Augmentable.
 */
public interface DeviceNode extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getDeviceId();
    List<String> getDevicePorts();
    String getDeviceType();
    Boolean isInterconnect();
    Integer getLimit();
    String getNextHop();
    List<OutPort> getOutPort();
    PermitNetworks getPermitNetworks();
    String getSourceAddress();
}

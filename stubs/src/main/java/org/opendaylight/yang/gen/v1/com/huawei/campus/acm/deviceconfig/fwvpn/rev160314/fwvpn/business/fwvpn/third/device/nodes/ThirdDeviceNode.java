// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.permit.network.grouping.Network;

import java.util.List;

public interface ThirdDeviceNode extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getName();
    String getIp();
    List<Network> getNetwork();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.third.device.node.PermitNetworks getPermitNetworks();
    Boolean isInterconnect();
}

// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.hub.node.PermitNetworks;

public interface HubNode extends org.opendaylight.yangtools.yang.binding.DataObject {
    HubNodeKey key();

    String getDeviceId();
    List<String> getDevicePorts();
    String getDeviceType();
    Integer getIndex();
    String getIp();
    String getName();
    PermitNetworks getPermitNetworks();
}

// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.third.device.node;

import java.util.List;

public interface PermitNetworks extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<String> getPermitIpv4Network();
}

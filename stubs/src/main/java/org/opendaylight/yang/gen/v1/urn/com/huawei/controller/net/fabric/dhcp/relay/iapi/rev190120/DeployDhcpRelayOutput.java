// Stand-in for a generated YANG binding class of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeployDhcpRelayOutput extends DataObject {
}

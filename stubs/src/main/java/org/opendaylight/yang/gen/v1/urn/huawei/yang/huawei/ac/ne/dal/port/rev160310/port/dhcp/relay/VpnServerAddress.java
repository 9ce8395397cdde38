// Stand-in for a generated YANG binding class of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.dhcp.relay;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface VpnServerAddress extends DataObject {
    String getServerIpAddress();

    String getVrfName();
}

// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.net.dhcp.relay;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface BindVnInfos extends org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.BindVnInfo, DataObject {
    String getSubnetId();

    String getVnId();

    String getVrfName();
}

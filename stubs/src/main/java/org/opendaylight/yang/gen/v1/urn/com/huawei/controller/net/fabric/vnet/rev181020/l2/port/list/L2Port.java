// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.AccessType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.L2PortInfo;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface L2Port extends L2PortInfo, DataObject {
    AccessType getAccessType();

    Object getAccessVlan();

    org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.ConnectType getConnectType();

    String getNeid();

    String getPortName();
}

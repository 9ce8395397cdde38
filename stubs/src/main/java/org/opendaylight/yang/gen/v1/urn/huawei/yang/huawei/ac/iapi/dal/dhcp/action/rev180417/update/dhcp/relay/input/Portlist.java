// Stand-in for a generated YANG binding class of module revision rev180417.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.dhcp.action.rev180417.update.dhcp.relay.input;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.PortType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.DhcpRelay;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated list interface, this stub declares no QNAME constant.
 */
public interface Portlist extends DataObject {
    DhcpRelay getDhcpRelay();

    String getIfName();

    String getNeGroupId();

    PortType getPortType();
}

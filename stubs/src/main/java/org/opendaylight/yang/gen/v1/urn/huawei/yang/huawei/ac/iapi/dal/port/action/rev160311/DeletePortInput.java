// Stand-in for a generated YANG binding class of module revision rev160311.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.port.action.rev160311;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.common.rev160310.NeType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.PortType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.DhcpRelay;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated RPC input, this stub declares no QNAME constant and is not Augmentable.
 */
public interface DeletePortInput extends DataObject {
    String getContext();

    DhcpRelay getDhcpRelay();

    String getIfName();

    String getMetadata();

    String getNeId();

    NeType getNeType();

    PortType getPortType();

    String getTransactionId();
}

// Stand-in for a generated YANG binding class of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AddressFamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AuthenticationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Only getters here; generated binding interfaces also declare a QNAME constant and extend ChildOf
 * and Augmentable, not just DataObject.
 */
public interface BgpPeers extends DataObject {
    AddressFamilyType getAddressFamilyType();

    Boolean isAllowAsLoop();

    AuthenticationType getAuthenticationType();

    Password getAuthenticationValue();

    Boolean isBfdEnable();

    String getConnectInterface();

    Long getEbgpMaxHop();

    Integer getHoldInterval();

    String getId();

    Integer getKeepaliveInterval();

    String getNeId();

    OperationType getOperType();

    String getPeerAs();

    String getPeerIp();

    String getPeerIpv6();

    PeerRoutePolicies getPeerRoutePolicies();
}

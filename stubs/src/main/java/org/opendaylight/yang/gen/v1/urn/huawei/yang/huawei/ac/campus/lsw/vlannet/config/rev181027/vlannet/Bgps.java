// Stand-in for a generated YANG binding class of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.AuthenticationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.FamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.AggregateRoutes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.AggregateRoutesIpv6;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.BgpPeerInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.Networks;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.NetworksIpv6;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Bgps extends DataObject {
    FamilyType getAddressFamilyType();

    List<AggregateRoutes> getAggregateRoutes();

    List<AggregateRoutesIpv6> getAggregateRoutesIpv6();

    Boolean isAllowAsLoop();

    String getAsNumber();

    AuthenticationType getAuthenticationType();

    Password getAuthenticationValue();

    Boolean isBfdEnable();

    String getBgpAsNumber();

    List<BgpPeerInfo> getBgpPeerInfo();

    Long getEbgpMaxHop();

    String getFamilyVpnInstance();

    Long getHoldInterval();

    String getIfName();

    Boolean isImportDirectRoute();

    Boolean isImportStaticRoute();

    Long getKeepaliveInterval();

    List<Networks> getNetworks();

    List<NetworksIpv6> getNetworksIpv6();

    OperationType getOperationType();

    String getPeerIp();

    String getPeerIpv6();
}

// Stand-in for a generated YANG binding class of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.peer.peer.route.policies.RoutePolicy;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface PeerRoutePolicies extends DataObject {
    List<RoutePolicy> getRoutePolicy();
}

// Stand-in for a generated YANG binding class of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.peer.peer.route.policies;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.DirectType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface RoutePolicy extends DataObject {
    DirectType getDirection();

    String getNameIdentity();
}

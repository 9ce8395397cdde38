// Stand-in for a generated YANG binding class of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.BgpCfgs;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.BgpPeers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.RoutePolicies;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike generated bindings, lacks a QNAME constant and ChildOf or Augmentable supertypes.
 */
public interface BgpRouting extends DataObject {
    List<BgpCfgs> getBgpCfgs();

    List<BgpPeers> getBgpPeers();

    List<RoutePolicies> getRoutePolicies();
}

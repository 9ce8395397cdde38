// Stand-in for a generated YANG binding builder of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.peer;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.peer.peer.route.policies.RoutePolicy;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class PeerRoutePoliciesBuilder implements Builder<PeerRoutePolicies> {
    private List<RoutePolicy> routePolicy;

    public PeerRoutePoliciesBuilder() {
    }

    /**
     * Ignores base and leaves routePolicy null, whereas a generated builder copies the fields of
     * base.
     */
    public PeerRoutePoliciesBuilder(PeerRoutePolicies base) {
    }

    public PeerRoutePoliciesBuilder(org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.PeerRoutePolicies arg) {
        this.routePolicy = (List<RoutePolicy>) (Object) arg.getRoutePolicy();
    }

    /**
     * Any other argument is silently skipped here, whereas a generated builder throws
     * IllegalArgumentException.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.PeerRoutePolicies) {
            this.routePolicy = (List<RoutePolicy>) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.PeerRoutePolicies) arg).getRoutePolicy();
        }
    }

    public List<RoutePolicy> getRoutePolicy() {
        return routePolicy;
    }

    public PeerRoutePoliciesBuilder setRoutePolicy(List<RoutePolicy> value) {
        this.routePolicy = value;
        return this;
    }

    @Override
    public PeerRoutePolicies build() {
        Map<String, Object> values = new HashMap<>();
        values.put("routePolicy", routePolicy);
        return BindingProxy.of(PeerRoutePolicies.class, values);
    }
}

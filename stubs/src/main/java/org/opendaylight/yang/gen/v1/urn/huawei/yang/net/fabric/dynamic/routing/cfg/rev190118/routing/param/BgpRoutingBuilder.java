// Stand-in for a generated YANG binding builder of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.BgpCfgs;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.BgpPeers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.RoutePolicies;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class BgpRoutingBuilder implements Builder<BgpRouting> {
    private List<BgpCfgs> bgpCfgs;
    private List<BgpPeers> bgpPeers;
    private List<RoutePolicies> routePolicies;

    public BgpRoutingBuilder() {
    }

    /**
     * The base argument is ignored, so every field stays null, unlike a generated binding builder,
     * whose copy constructor takes over all of the base object's fields.
     */
    public BgpRoutingBuilder(BgpRouting base) {
    }

    public BgpRoutingBuilder(org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.BgpRouting arg) {
        this.bgpCfgs = (List<BgpCfgs>) (Object) arg.getBgpCfgs();
        this.bgpPeers = (List<BgpPeers>) (Object) arg.getBgpPeers();
        this.routePolicies = (List<RoutePolicies>) (Object) arg.getRoutePolicies();
    }

    /**
     * An argument that does not implement the routing-cfg BgpRouting grouping is silently ignored
     * here, whereas a generated builder's fieldsFrom throws IllegalArgumentException.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.BgpRouting) {
            this.bgpCfgs = (List<BgpCfgs>) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.BgpRouting) arg).getBgpCfgs();
            this.bgpPeers = (List<BgpPeers>) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.BgpRouting) arg).getBgpPeers();
            this.routePolicies = (List<RoutePolicies>) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.BgpRouting) arg).getRoutePolicies();
        }
    }

    public List<BgpCfgs> getBgpCfgs() {
        return bgpCfgs;
    }

    public BgpRoutingBuilder setBgpCfgs(List<BgpCfgs> value) {
        this.bgpCfgs = value;
        return this;
    }

    public List<BgpPeers> getBgpPeers() {
        return bgpPeers;
    }

    public BgpRoutingBuilder setBgpPeers(List<BgpPeers> value) {
        this.bgpPeers = value;
        return this;
    }

    public List<RoutePolicies> getRoutePolicies() {
        return routePolicies;
    }

    public BgpRoutingBuilder setRoutePolicies(List<RoutePolicies> value) {
        this.routePolicies = value;
        return this;
    }

    @Override
    public BgpRouting build() {
        Map<String, Object> values = new HashMap<>();
        values.put("bgpCfgs", bgpCfgs);
        values.put("bgpPeers", bgpPeers);
        values.put("routePolicies", routePolicies);
        return BindingProxy.of(BgpRouting.class, values);
    }
}

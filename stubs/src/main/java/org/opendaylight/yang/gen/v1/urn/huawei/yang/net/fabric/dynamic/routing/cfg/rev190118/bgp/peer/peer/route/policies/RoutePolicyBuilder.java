// Stand-in for a generated YANG binding builder of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.peer.peer.route.policies;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.DirectType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.RoutePolicyDirection;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class RoutePolicyBuilder implements Builder<RoutePolicy> {
    private DirectType direction;
    private String nameIdentity;

    public RoutePolicyBuilder() {
    }

    public DirectType getDirection() {
        return direction;
    }

    /** Takes the direction as its caller has it (the config module's type) and keeps that value in the leaf's type. */
    public RoutePolicyBuilder setDirection(RoutePolicyDirection value) {
        this.direction = value == null ? null : DirectType.forValue(value.getIntValue());
        return this;
    }

    public String getNameIdentity() {
        return nameIdentity;
    }

    public RoutePolicyBuilder setNameIdentity(String value) {
        this.nameIdentity = value;
        return this;
    }

    @Override
    public RoutePolicy build() {
        Map<String, Object> values = new HashMap<>();
        values.put("direction", direction);
        values.put("nameIdentity", nameIdentity);
        return BindingProxy.of(RoutePolicy.class, values);
    }
}

// Stand-in for a generated YANG binding builder of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.peer.peer.route.policies;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.DirectType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class RoutePolicyBuilder {
    private DirectType direction;
    private String nameIdentity;

    public RoutePolicyBuilder() {
    }

    public DirectType getDirection() {
        return direction;
    }

    public RoutePolicyBuilder setDirection(DirectType value) {
        this.direction = value;
        return this;
    }

    public String getNameIdentity() {
        return nameIdentity;
    }

    public RoutePolicyBuilder setNameIdentity(String value) {
        this.nameIdentity = value;
        return this;
    }

    public RoutePolicy build() {
        return new RoutePolicyImpl(this);
    }

    private static final class RoutePolicyImpl implements RoutePolicy {
        private final DirectType direction;
        private final String nameIdentity;

        RoutePolicyImpl(RoutePolicyBuilder builder) {
            this.direction = builder.getDirection();
            this.nameIdentity = builder.getNameIdentity();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return RoutePolicy.class;
        }

        public DirectType getDirection() {
            return direction;
        }

        public String getNameIdentity() {
            return nameIdentity;
        }

        @Override
        public String toString() {
            return "RoutePolicy{" + "direction=" + direction + ", " + "nameIdentity=" + nameIdentity + "}";
        }
    }
}

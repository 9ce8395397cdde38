// Stand-in for a generated YANG binding builder of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.route.policy.IpPrefix;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class RoutePoliciesBuilder {
    private IpPrefix ipPrefix;
    private List<String> neId;

    public RoutePoliciesBuilder() {
    }

    public IpPrefix getIpPrefix() {
        return ipPrefix;
    }

    public RoutePoliciesBuilder setIpPrefix(IpPrefix value) {
        this.ipPrefix = value;
        return this;
    }

    public List<String> getNeId() {
        return neId;
    }

    public RoutePoliciesBuilder setNeId(List<String> value) {
        this.neId = value;
        return this;
    }

    public RoutePolicies build() {
        return new RoutePoliciesImpl(this);
    }

    private static final class RoutePoliciesImpl implements RoutePolicies {
        private final IpPrefix ipPrefix;
        private final List<String> neId;

        RoutePoliciesImpl(RoutePoliciesBuilder builder) {
            this.ipPrefix = builder.getIpPrefix();
            this.neId = builder.getNeId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return RoutePolicies.class;
        }

        public IpPrefix getIpPrefix() {
            return ipPrefix;
        }

        public List<String> getNeId() {
            return neId;
        }

        @Override
        public String toString() {
            return "RoutePolicies{" + "ipPrefix=" + ipPrefix + ", " + "neId=" + neId + "}";
        }
    }
}

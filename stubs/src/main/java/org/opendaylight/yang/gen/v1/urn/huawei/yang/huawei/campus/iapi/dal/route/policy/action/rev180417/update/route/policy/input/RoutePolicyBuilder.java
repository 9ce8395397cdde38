// Stand-in for a generated YANG binding builder of module revision rev180417.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.policy.action.rev180417.update.route.policy.input;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.IpType;
import org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters.Filters;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.RoutePolicyNode;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * The copy constructor and build() move all five values, list references included, without checks
 * or defaults. The built RoutePolicy keeps Object's identity equals and hashCode, unlike
 * OpenDaylight-generated entries, which compare field values. Its toString includes null fields as
 * "name=null", where generated code omits them.
 */
public class RoutePolicyBuilder {
    private List<Filters> filters;
    private IpType ipType;
    private String routePolicyName;
    private List<RoutePolicyNode> routePolicyNode;
    private OperationType routePolicyOperationType;

    public RoutePolicyBuilder() {
    }

    public RoutePolicyBuilder(RoutePolicy base) {
        this.filters = base.getFilters();
        this.ipType = base.getIpType();
        this.routePolicyName = base.getRoutePolicyName();
        this.routePolicyNode = base.getRoutePolicyNode();
        this.routePolicyOperationType = base.getRoutePolicyOperationType();
    }

    public List<Filters> getFilters() {
        return filters;
    }

    public RoutePolicyBuilder setFilters(List<Filters> value) {
        this.filters = value;
        return this;
    }

    public IpType getIpType() {
        return ipType;
    }

    public RoutePolicyBuilder setIpType(IpType value) {
        this.ipType = value;
        return this;
    }

    public String getRoutePolicyName() {
        return routePolicyName;
    }

    public RoutePolicyBuilder setRoutePolicyName(String value) {
        this.routePolicyName = value;
        return this;
    }

    public List<RoutePolicyNode> getRoutePolicyNode() {
        return routePolicyNode;
    }

    public RoutePolicyBuilder setRoutePolicyNode(List<RoutePolicyNode> value) {
        this.routePolicyNode = value;
        return this;
    }

    public OperationType getRoutePolicyOperationType() {
        return routePolicyOperationType;
    }

    public RoutePolicyBuilder setRoutePolicyOperationType(OperationType value) {
        this.routePolicyOperationType = value;
        return this;
    }

    public RoutePolicy build() {
        return new RoutePolicyImpl(this);
    }

    private static final class RoutePolicyImpl implements RoutePolicy {
        private final List<Filters> filters;
        private final IpType ipType;
        private final String routePolicyName;
        private final List<RoutePolicyNode> routePolicyNode;
        private final OperationType routePolicyOperationType;

        RoutePolicyImpl(RoutePolicyBuilder builder) {
            this.filters = builder.getFilters();
            this.ipType = builder.getIpType();
            this.routePolicyName = builder.getRoutePolicyName();
            this.routePolicyNode = builder.getRoutePolicyNode();
            this.routePolicyOperationType = builder.getRoutePolicyOperationType();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return RoutePolicy.class;
        }

        @Override
        public List<Filters> getFilters() {
            return filters;
        }

        @Override
        public IpType getIpType() {
            return ipType;
        }

        @Override
        public String getRoutePolicyName() {
            return routePolicyName;
        }

        @Override
        public List<RoutePolicyNode> getRoutePolicyNode() {
            return routePolicyNode;
        }

        @Override
        public OperationType getRoutePolicyOperationType() {
            return routePolicyOperationType;
        }

        @Override
        public String toString() {
            return "RoutePolicy{" + "filters=" + filters + ", " + "ipType=" + ipType + ", " + "routePolicyName=" + routePolicyName + ", " + "routePolicyNode=" + routePolicyNode + ", " + "routePolicyOperationType=" + routePolicyOperationType + "}";
        }
    }
}

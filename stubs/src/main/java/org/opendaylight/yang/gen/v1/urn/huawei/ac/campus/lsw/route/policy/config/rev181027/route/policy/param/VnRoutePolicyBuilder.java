// Stand-in for a generated YANG binding builder of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.route.policy.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.IpType;
import org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters.Filters;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.RoutePolicyNode;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * This class does not implement the yangtools Builder interface, unlike the generated builder.
 */
public class VnRoutePolicyBuilder {
    private List<Filters> filters;
    private IpType ipType;
    private String routePolicyName;
    private List<RoutePolicyNode> routePolicyNode;
    private OperationType routePolicyOperationType;
    private String vrfName;

    public VnRoutePolicyBuilder() {
    }

    public VnRoutePolicyBuilder(VnRoutePolicy base) {
        this.filters = base.getFilters();
        this.ipType = base.getIpType();
        this.routePolicyName = base.getRoutePolicyName();
        this.routePolicyNode = base.getRoutePolicyNode();
        this.routePolicyOperationType = base.getRoutePolicyOperationType();
        this.vrfName = base.getVrfName();
    }

    public List<Filters> getFilters() {
        return filters;
    }

    public VnRoutePolicyBuilder setFilters(List<Filters> value) {
        this.filters = value;
        return this;
    }

    public IpType getIpType() {
        return ipType;
    }

    public VnRoutePolicyBuilder setIpType(IpType value) {
        this.ipType = value;
        return this;
    }

    public String getRoutePolicyName() {
        return routePolicyName;
    }

    public VnRoutePolicyBuilder setRoutePolicyName(String value) {
        this.routePolicyName = value;
        return this;
    }

    public List<RoutePolicyNode> getRoutePolicyNode() {
        return routePolicyNode;
    }

    public VnRoutePolicyBuilder setRoutePolicyNode(List<RoutePolicyNode> value) {
        this.routePolicyNode = value;
        return this;
    }

    public OperationType getRoutePolicyOperationType() {
        return routePolicyOperationType;
    }

    public VnRoutePolicyBuilder setRoutePolicyOperationType(OperationType value) {
        this.routePolicyOperationType = value;
        return this;
    }

    public String getVrfName() {
        return vrfName;
    }

    public VnRoutePolicyBuilder setVrfName(String value) {
        this.vrfName = value;
        return this;
    }

    public VnRoutePolicy build() {
        return new VnRoutePolicyImpl(this);
    }

    /**
     * The built object overrides only toString, so equals and hashCode fall back to identity,
     * unlike generated implementations, which compare every field value.
     */
    private static final class VnRoutePolicyImpl implements VnRoutePolicy {
        private final List<Filters> filters;
        private final IpType ipType;
        private final String routePolicyName;
        private final List<RoutePolicyNode> routePolicyNode;
        private final OperationType routePolicyOperationType;
        private final String vrfName;

        VnRoutePolicyImpl(VnRoutePolicyBuilder builder) {
            this.filters = builder.getFilters();
            this.ipType = builder.getIpType();
            this.routePolicyName = builder.getRoutePolicyName();
            this.routePolicyNode = builder.getRoutePolicyNode();
            this.routePolicyOperationType = builder.getRoutePolicyOperationType();
            this.vrfName = builder.getVrfName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return VnRoutePolicy.class;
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
        public String getVrfName() {
            return vrfName;
        }

        @Override
        public String toString() {
            return "VnRoutePolicy{" + "filters=" + filters + ", " + "ipType=" + ipType + ", " + "routePolicyName=" + routePolicyName + ", " + "routePolicyNode=" + routePolicyNode + ", " + "routePolicyOperationType=" + routePolicyOperationType + ", " + "vrfName=" + vrfName + "}";
        }
    }
}
